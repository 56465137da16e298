/*
 * Binds a list of places into RecyclerView rows that show the name, the address, an icon loaded by
 * Picasso, a formatted distance and a rating, and opens a map screen for a tapped row. Each holder
 * forwards clicks on its row to a listener that onBindViewHolder replaces on every bind. That
 * listener reads the place from the list at the click-time position and builds the Intent from it.
 */
package com.jalvator.spottlocation.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalvator.spottlocation.R;
import com.jalvator.spottlocation.activity.MapViewActivity;
import com.jalvator.spottlocation.global.AppSettings;
import com.jalvator.spottlocation.global.GlobalData;
import com.jalvator.spottlocation.model.PlaceInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PlaceListAdapter extends RecyclerView.Adapter<PlaceListAdapter.ViewHolder> {

    private int rowLayout;
    private Context mContext;
    private List<PlaceInfo> placeInfoList;

    /**
     * Finds the row's child views once, when the row is created, and serves as the row's own click
     * listener, passing each click on together with the adapter position.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView placeName;
        public TextView placeAddress;
        public TextView distanceBetweenPlaces;
        public ImageView placeIcon;
        public RatingBar ratingBar;
        private ClickListener clickListener;

        public ViewHolder(View itemView) {
            super(itemView);

            placeName = (TextView) itemView.findViewById(R.id.itemNameTv);
            placeAddress = (TextView) itemView.findViewById(R.id.itemAddressTv);
            distanceBetweenPlaces = (TextView) itemView.findViewById(R.id.distanceBetweenTv);
            placeIcon = (ImageView) itemView.findViewById(R.id.placeIconView);
            ratingBar = (RatingBar)itemView.findViewById(R.id.ratingBarView);

            itemView.setOnClickListener(this);
        }

        public void setClickListener(ClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View v) {
            // The position is read when the click happens, not when the row was bound.
            clickListener.onClick(v, getPosition());
        }

        public interface ClickListener {
            public void onClick(View v, int position);
        }
    }


    /**
     * rowLayout is the layout resource inflated for every row, so it must contain all five view
     * ids that the holder looks up.
     */
    public PlaceListAdapter(Context context, int rowLayout, List<PlaceInfo> itemList) {
        mContext = context;
        this.rowLayout = rowLayout;
        this.placeInfoList = itemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final PlaceInfo placeInfo = placeInfoList.get(position);

        holder.placeName.setText(placeInfo.getName());
        holder.placeAddress.setText(placeInfo.getAddress());

        // fit() scales the image to the ImageView's size, and the placeholder drawable is shown
        // while the icon loads.
        Picasso.with(mContext).load(placeInfo.getIcons()).fit()
                .placeholder(R.drawable.ic_nationalheritage).into(holder.placeIcon);

        Float dist = placeInfo.getDistance();

        // Distances below 1000 are shown unchanged in meters, e.g. 850.5 gives "850.5 meters away
        // from you". Larger values are divided by 1000 and rounded to two places, e.g. 1534.0
        // becomes 1.534 and then "1.53 kilometers away from you".
        if(dist < 1000.0){
            String res = dist+" "+ GlobalData.MTR +" "+GlobalData.LABEL;
            holder.distanceBetweenPlaces.setText(res);
        }else {
            float convertKm = (float) (dist/1000.0);
            Float convertedResult = AppSettings.round(convertKm,2);
            String res = convertedResult+" "+GlobalData.KMR +" "+GlobalData.LABEL;
            holder.distanceBetweenPlaces.setText(res);

        }

        // Set rating bar color
        LayerDrawable stars = (LayerDrawable) holder.ratingBar.getProgressDrawable();
        // The progress drawable is cast to a layer list and layers 0 to 2 are tinted separately.
        // SRC_ATOP keeps each layer's star shape and replaces only its colour.
        stars.getDrawable(2).setColorFilter(Color.parseColor("#9C27B0"), PorterDuff.Mode.SRC_ATOP); // for filled stars
        stars.getDrawable(1).setColorFilter(Color.parseColor("#9C27B0"), PorterDuff.Mode.SRC_ATOP); // for half filled stars
        stars.getDrawable(0).setColorFilter(Color.parseColor("#9E9E9E"), PorterDuff.Mode.SRC_ATOP); // for empty stars

        // The rating arrives as text that must parse as a number, since Float.parseFloat throws on
        // non-numeric input.
        holder.ratingBar.setRating(Float.parseFloat(placeInfo.getRating()));

        // A new listener is set on each bind and replaces the one left from the row's previous
        // place. It reads from the adapter's list rather than capturing placeInfo.
        holder.setClickListener(new ViewHolder.ClickListener() {

            public void onClick(View v, int pos) {

                String placeName = placeInfoList.get(pos).getName().toString();
                String placeLatitude = placeInfoList.get(pos).getLatitude().toString();
                String placeLongitude = placeInfoList.get(pos).getLongitude().toLowerCase();

              startMapViewActivity(v, placeName, placeLatitude, placeLongitude);

            }
        });


    }


    /**
     * Builds the Intent from the clicked view's context and passes the place name and coordinates
     * as string extras under three fixed keys. The receiving activity must read them under the
     * same names.
     */
    private void startMapViewActivity(View v, String placeName, String placeLatitude, String placeLongitude) {
        // Initialize a new Intent object
        Intent intent = new Intent(v.getContext(), MapViewActivity.class);
        intent.putExtra("LOCATION_NAME", placeName);
        intent.putExtra("LOCATION_LATITUDE", placeLatitude);
        intent.putExtra("LOCATION_LONGITUDE", placeLongitude);
        v.getContext().startActivity(intent);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView shows no rows instead of failing.
        return placeInfoList == null ? 0 : placeInfoList.size();
    }
}
