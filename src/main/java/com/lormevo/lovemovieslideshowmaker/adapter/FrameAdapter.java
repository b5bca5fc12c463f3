/*
 * Binds a list of FrameClass drawables into thumbnail cells and keeps one cell highlighted as the
 * current selection. The chosen index lives in the static selected_pos, which the constructor
 * seeds and every instance of this class shares, so creating a new adapter overwrites it. A tap on
 * either the background layout or the thumbnail moves the selection: the old and new indexes are
 * each re-bound through notifyItemChanged, and onBindViewHolder paints the selected cell green and
 * every other cell transparent.
 */
package com.lormevo.lovemovieslideshowmaker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lormevo.lovemovieslideshowmaker.AdapterClass.FrameClass;
import com.lormevo.lovemovieslideshowmaker.Interface_List.CustomItemClickListener;
import com.lormevo.lovemovieslideshowmaker.R;

import java.util.List;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.MyViewHolder> {
    private Context mContext;
    private boolean[] favorites;
    private List<FrameClass> albumList;
    int lastPosition = -1;
    /**
     * Compared with each bound position, so -1 or any index past the list leaves no cell
     * highlighted.
     */
    public static int selected_pos;
    private CustomItemClickListener listener;

    public class MyViewHolder extends RecyclerView.ViewHolder  {
        public  ImageView image_frames;
        public RelativeLayout SelectedBackId;

        public MyViewHolder(View view) {
            super(view);
            image_frames = (ImageView) view.findViewById(R.id.backgroundThumb);
            SelectedBackId=(RelativeLayout)view.findViewById(R.id.SelectedBackId);

            SelectedBackId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the holder is detached or its
                    // item is pending removal, and the tap is then ignored. The old index is
                    // refreshed first so its rebind clears the green, then the new one is stored
                    // and refreshed to draw it; e.g. selection 2, tap cell 5: cells 2 and 5
                    // rebind, 2 turns transparent, 5 green.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {

                        notifyItemChanged(selected_pos);
                        selected_pos = getAdapterPosition();
                        notifyItemChanged(selected_pos);
                    }
                }

            });


            // Same selection move as the background layout, so tapping the picture itself also
            // selects the cell.
            image_frames.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {

                        notifyItemChanged(selected_pos);
                        selected_pos = getAdapterPosition();
                        notifyItemChanged(selected_pos); }

                }

            });
        }
    }


    /**
     * selected_pos1 becomes the shared static selection for all instances; albumList is kept as
     * the same list object, so later edits to it show only after a notify call.
     */
    public FrameAdapter(int selected_pos1, Context mContext, List<FrameClass> albumList, CustomItemClickListener preList) {
        selected_pos=selected_pos1;
        this.mContext = mContext;
        this.albumList = albumList;
        this.listener = preList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.backgroundframeadapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        try
        {
            // Any exception while binding, such as an index past the list, is printed and the cell
            // is left as the recycled holder last showed it.
            FrameClass album = albumList.get(position);
             holder.image_frames.setImageDrawable(album.getDrawable());

         // highlight the selected frame
         holder.SelectedBackId.setBackgroundColor(selected_pos == position? mContext.getResources().getColor(R.color.buttoncolorgreen):mContext.getResources().getColor(R.color.transparent));

        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
       }



    @Override
    public int getItemCount() {
        return albumList.size();
    }
}
