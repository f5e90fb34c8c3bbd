package com.melbetix.amold.PhotoWatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melbetix.amold.R;

import java.util.List;

/**
 * Controller class to display Notifications on clock via GridView
 */
public class NotiGridAdapter extends BaseAdapter {

    private List<NotifyMode_Soft> listNoti;
    private Context context;

    /**
     * Constructor
     *
     * @param listNoti is the List of notifications
     * @param context
     */
    public NotiGridAdapter(List<NotifyMode_Soft> listNoti, Context context) {
        this.listNoti = listNoti;
        this.context = context;
    }

    /**
     * Returns the number of items in the list
     *
     * @return
     */
    @Override
    public int getCount() {
        // The count tracks the shared list directly, so entries added to it show up on the next
        // refresh without rebuilding the adapter.
        return listNoti.size();
    }

    /**
     * returns the element at particular index
     *
     * @param i is the index of element
     * @return
     */
    @Override
    public Object getItem(int i) {
        return listNoti.get(i);
    }

    /**
     * returns the id of item, which is its index
     *
     * @param i is the index
     * @return
     */
    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable once entries are inserted at the
        // front.
        return i;
    }

    /**
     * returns the view for each notification iteration and perform operations according to index i.e. location
     *
     * @param i
     * @param view
     * @param viewGroup
     * @return
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageView ic_state;
        LayoutInflater inflater = (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh view is inflated on every call and the recycled view passed in is never reused,
        // so each cell costs one inflation.
        view = inflater.inflate(R.layout.amoled_content_noti, null); // inflating view of custom item

        ic_state = (ImageView) view.findViewById(R.id.img_noti);

        // skip notification for its own application to display
        if (!listNoti.get(i).getPakage().equals(context.getPackageName())) {
            try {
                if (listNoti.get(i).getImaBitmap() != null) {
                    // The stored bytes are decoded again on every call, and a null or undecodable
                    // array leaves the layout's default image in place.
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(listNoti.get(i).getImaBitmap(), 0, listNoti.get(i).getImaBitmap().length);
                    if (decodedByte != null) {
                        ic_state.setImageBitmap(decodedByte);
                        // SRC_ATOP tints only the icon's non-transparent pixels white.
                        ic_state.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ic_state.setVisibility(View.GONE);
        }

        return view;
    }
}
