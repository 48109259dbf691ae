/*
 * Shows saved Remote records as a list, each row giving the record's title and an icon chosen by
 * its integer type. A tap on a row passes its position to the registered OnClickListener. A long
 * press opens a DeleteDialog; confirming it deletes the record through RemoteDb, reloads every
 * record from the database into this adapter and refreshes the whole list. setAdapter swaps the
 * context and backing list without any refresh, so callers must notify the adapter afterwards, as
 * the delete path does.
 */
package com.pelbetix.remote.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbetix.remote.R;
import com.pelbetix.remote.db.RemoteDb;
import com.pelbetix.remote.entity.Remote;
import com.pelbetix.remote.ui.dialog.DeleteDialog;

import java.util.List;

public class AddListAdapter extends RecyclerView.Adapter<AddListAdapter.ViewHolder> {
    /**
     * Used to inflate rows and to open the database and the delete dialog, so it must stay valid
     * while the list is on screen.
     */
    private Context context;
    private List<Remote> list;

    private OnClickListener listener;

    public AddListAdapter(Context context, List<Remote> list) {
        this.context=context;
        this.list=list;

    }
    /**
     * Only replaces the references; rows are redrawn only after notifyDataSetChanged or a similar
     * notify call.
     */
    public void setAdapter(Context context,List<Remote> list){
        this.context=context;
        this.list=list;
    }
    @Override
    public int getItemViewType(int position) {
        // The superclass returns its default type for every position, so all rows share the one
        // item layout.
        return super.getItemViewType(position);
    }

    @Override
    public AddListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_add_list,parent,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mTv_add_list.setText(list.get(position).getTitle());
        // Type codes 0 through 5 each select one icon; any other value sets no image in this call.
        switch (list.get(position).getType() ) {

            case 0:
                holder.mIv_add_list.setImageResource(R.drawable.icon_air);
                break;
            case 1:
                holder.mIv_add_list.setImageResource(R.drawable.icon_movie);
                break;
            case 2:
                holder.mIv_add_list.setImageResource(R.drawable.icon_hotwater);
                break;
            case 3:
                holder.mIv_add_list.setImageResource(R.drawable.icon_sound);
                break;
            case 4:
                holder.mIv_add_list.setImageResource(R.drawable.icon_projector);
                break;
            case 5:
                holder.mIv_add_list.setImageResource(R.drawable.icon_fun);
                 break;

        }

        // The lambda keeps the position given at bind time; taps do nothing until setOnListener
        // has supplied a listener.
        holder.mRl_addlist.setOnClickListener(v -> {
            if (listener!=null)listener.onClick(position);
        });
        // Returning true consumes the long press, so the row's click listener does not also fire
        // for the same gesture.
        holder.mRl_addlist.setOnLongClickListener(v -> {
            new DeleteDialog(context, new DeleteDialog.OnClickListener() {
                @Override
                public void onClick() {
                    // The record is deleted and then the whole list is re-read with searAll
                    // instead of being removed in place, so afterwards the adapter holds exactly
                    // what the database returns.
                    RemoteDb.getInstance(context).delete(list.get(position));
                    setAdapter(context,RemoteDb.getInstance(context).searAll());
                    AddListAdapter.this.notifyDataSetChanged();
                }
            },list.get(position).getTitle()).show();
            return true;
        });

        holder.mBtnDelete.setOnClickListener(v -> {
        });


    }
    public void setOnListener(OnClickListener listener){
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Finds the row's views once per inflated layout, so binding a recycled row does not repeat
     * the findViewById lookups.
     */
    static class  ViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout mRl_addlist;
        private ImageView mIv_add_list;
        private TextView mTv_add_list;
        private  Button mBtnDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mRl_addlist=itemView.findViewById(R.id.rl_layout);
            mIv_add_list=itemView.findViewById(R.id.iv_add_list);
            mTv_add_list=itemView.findViewById(R.id.tv_add_list);
            mBtnDelete = itemView.findViewById(R.id.delete_btn);
        }
    }
    public interface OnClickListener{
        void onClick(int position);
    }
}
