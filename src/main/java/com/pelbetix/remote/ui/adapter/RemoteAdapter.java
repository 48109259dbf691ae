/*
 * Shows device entries built from two parallel lists: the caller's list of drawable resource ids
 * gives each row its image, and an internal list of six Chinese device labels gives its text,
 * matched by position. A tap passes the row's position to the registered OnClickListener.
 * setAdapter replaces only the image list, so the labels stay fixed in their order.
 */
package com.pelbetix.remote.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbetix.remote.R;

import java.util.ArrayList;
import java.util.List;

public class RemoteAdapter extends RecyclerView.Adapter<RemoteAdapter.ViewHolder> {
    private Context context;
    private List<Integer> list;
    /**
     * Labels by index are air conditioner, television, water heater, speaker, projector and fan;
     * the image list must follow the same order for each picture to match its text.
     */
    private List<String > mTvList=new ArrayList<>();

    private OnClickListener listener;

    public RemoteAdapter(Context context, List<Integer> list) {
        this.context=context;
        this.list=list;
        mTvList.add("空调");
        mTvList.add("电视");
        mTvList.add("热水器");
        mTvList.add("音响");
        mTvList.add("投影仪");
        mTvList.add("风扇");


    }
    /**
     * Replaces the image list but not the labels, and does not notify the adapter.
     */
    public void setAdapter(Context context,List<Integer> list){
        this.context=context;
        this.list=list;
    }
    @Override
    public RemoteAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_remote,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each entry is passed to setImageResource, so it must be a drawable resource id.
        holder.mIv_remote.setImageResource(list.get(position));
        // mTvList holds six labels, so an image list with a seventh entry makes get throw
        // IndexOutOfBoundsException when position 6 is bound.
        holder.mTv_remote.setText(mTvList.get(position));
        holder.mRl_remote.setOnClickListener(v -> {
            if (listener!=null)listener.onClick(position);
        });
    }
    public void setOnListener(OnClickListener listener){
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        // The count comes from the image list, not from the labels.
        return list.size();
    }

    static class  ViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout mRl_remote;
        private ImageView mIv_remote;
        private  TextView mTv_remote;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mRl_remote=itemView.findViewById(R.id.Rl_remote);
            mIv_remote=itemView.findViewById(R.id.iv_remote);
            mTv_remote=itemView.findViewById(R.id.tv_remote);

        }
    }
    public interface OnClickListener{
        void onClick(int position);
    }
}
