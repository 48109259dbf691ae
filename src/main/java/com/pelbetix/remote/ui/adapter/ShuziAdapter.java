/*
 * Shows nine numbered rows labelled 1 to 9 without any backing data. A tap passes the zero-based
 * position to the OnClickListener, so the digit shown on the tapped row is that position plus one.
 */
package com.pelbetix.remote.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbetix.remote.R;

public class ShuziAdapter extends RecyclerView.Adapter<ShuziAdapter.ViewHolder> {
    private Context context;

    private OnClickListener listener;

    public ShuziAdapter(Context context) {
        this.context=context;
    }
    public void setAdapter(Context context){
        this.context=context;
    }
    @Override
    public ShuziAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_shuzi,parent,false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Addition runs before string concatenation: for position 0 this gives 0 + 1 = 1 and then
        // the text "1".
        holder.mTv_shuzi.setText(position+1+"");
        holder.mRl_shuzi.setOnClickListener(v -> {
            // There is no null check here, so setOnListener must be called before any row can be
            // tapped.
            listener.onClick(position);
        });
    }
    public void setOnListener(OnClickListener listener){
        this.listener=listener;
    }
    @Override
    public int getItemCount() {
        // The fixed count of nine gives positions 0 to 8, which are shown as the digits 1 to 9.
        return 9;
    }
    static class  ViewHolder extends RecyclerView.ViewHolder{
        private TextView mTv_shuzi;
        private RelativeLayout mRl_shuzi;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_shuzi=itemView.findViewById(R.id.tv_shuzi);
            mRl_shuzi=itemView.findViewById(R.id.rl_shuzi);
        }
    }
    public interface OnClickListener{
        void onClick(int position);
    }
}
