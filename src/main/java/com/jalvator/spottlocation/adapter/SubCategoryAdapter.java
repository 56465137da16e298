/*
 * Builds rows for a list of subcategory names. Each row has a round badge showing the first letter
 * of the name in upper case, filled with a colour picked at random from a supplied array of colour
 * strings. Views are recycled through a holder stored in the view's tag.
 */
package com.jalvator.spottlocation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvator.spottlocation.R;
import com.jalvator.spottlocation.common.CommonService;
import com.jalvator.spottlocation.global.GlobalData;

import java.util.List;

public class SubCategoryAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater inflater;
    private List<String> subCategoryList;
    private String[] colorArray;

    /**
     * Each colorArray entry must be a string that Color.parseColor accepts, and the array needs an
     * entry for every index getRandomNumber can return between the GlobalData bounds.
     */
    public SubCategoryAdapter(Context context, List<String> subCategoryList, String[] colorArray){
        this.context = context;
        this.subCategoryList = subCategoryList;
        this.colorArray = colorArray;

    }

    @Override
    public int getCount() {
        return subCategoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return subCategoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;

        if(convertView==null){
            convertView = mInflater.inflate(R.layout.subcategory_row_layout, parent,false);

            holder = new ViewHolder();
            holder.subCategoryIcon = (TextView)convertView.findViewById(R.id.iconTextView);
            holder.subCategoryName = (TextView)convertView.findViewById(R.id.categoryNameTextView);

            convertView.setTag(holder);

        }else {
            holder = (ViewHolder)convertView.getTag();
        }

        String name = subCategoryList.get(position).toString();
        // charAt(0) needs a non-empty name; an empty string throws
        // StringIndexOutOfBoundsException.
        String firstChar = ""+name.charAt(0);

        CommonService commonService = new CommonService();
        // A fresh random index is drawn on every bind, so a row's badge colour changes each time
        // it is rebound, for example after it is scrolled out of view and back.
        int indx = commonService.getRandomNumber(GlobalData.MIN_RANDOM_NUMBER_RANGE, GlobalData.MAX_RANDOM_NUMBER_RANGE);

        holder.subCategoryIcon.setText(firstChar.toUpperCase());
        // The background is set before getBackground() is read. The cast needs circular_textview
        // to be a shape drawable, mutated so that its colour is not shared with the other rows.
        holder.subCategoryIcon.setBackgroundResource(R.drawable.circular_textview);
        GradientDrawable drawable = (GradientDrawable)holder.subCategoryIcon.getBackground().mutate();
        drawable.setColor(Color.parseColor(colorArray[indx]));

        holder.subCategoryName.setText(name);

        return convertView;
    }

    private class ViewHolder{
        TextView subCategoryIcon;
        TextView subCategoryName;
    }
}
