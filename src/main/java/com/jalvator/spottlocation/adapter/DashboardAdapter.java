/*
 * Supplies row views for a list of categories. Each row shows the category name, an icon looked up
 * by its resource name, and a background drawn from a parallel array of drawable ids at the same
 * position. Rows are recycled through a view holder stored as the view's tag, so the child views
 * are looked up only when a row is first inflated.
 */
package com.jalvator.spottlocation.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvator.spottlocation.R;
import com.jalvator.spottlocation.model.Category;

import java.util.List;

public class DashboardAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater inflater;
    private List<Category> categoryList;
    private int[] imageArray;

    /**
     * imageArray is read by position, so it must hold at least as many entries as categoryList.
     * For example, 5 categories need drawable ids at indexes 0 to 4.
     */
    public DashboardAdapter(Context context, List<Category> categoryList, int[] imageArray){
        this.context = context;
        this.categoryList = categoryList;
        this.imageArray = imageArray;
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;

        // A null convertView means there is no row to reuse, so the layout is inflated and its
        // child views are cached in a new holder. Otherwise the cached holder is read back from
        // the tag.
        if(convertView==null){
            convertView = mInflater.inflate(R.layout.item_row_layout, parent,false);

            holder = new ViewHolder();
            holder.categoryTitle = (TextView)convertView.findViewById(R.id.categoryNameTv);
            holder.catIcon = (ImageView)convertView.findViewById(R.id.categoryIcon);
            holder.row_cell = (RelativeLayout)convertView.findViewById(R.id.bgCell);
            convertView.setTag(holder);

        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        Category category = categoryList.get(position);
        holder.categoryTitle.setText(category.getName());

        String icon_name = category.getIconName().toString();

        // getIdentifier looks up the icon name among the app's drawable resources and returns 0
        // when there is no match, and getDrawable then throws. Each icon name must therefore match
        // an existing drawable.
        Drawable ic_drawable_image = context.getResources().getDrawable(context.getResources().getIdentifier(icon_name, "drawable", context.getPackageName()));
        holder.catIcon.setImageDrawable(ic_drawable_image);
        holder.row_cell.setBackgroundResource(imageArray[position]);
        holder.row_cell.setDrawingCacheEnabled(true);

        return convertView;
    }


    private class ViewHolder{
        TextView categoryTitle;
        ImageView catIcon;
        RelativeLayout row_cell;
    }
}
