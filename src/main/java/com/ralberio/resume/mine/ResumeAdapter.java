/*
 * Binds each ResumeModel in a list to an item view that shows its bitmap and name, and forwards
 * taps to an OnItemClickedListener. The list is held by reference, so getItemCount and
 * onBindViewHolder reflect its current contents once notifyDataSetChanged is called. The listener
 * is assigned through the package-visible field after construction.
 */
package com.ralberio.resume.mine;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberio.resume.R;

import java.util.List;

public class ResumeAdapter extends RecyclerView.Adapter<ResumeAdapter.ViewHolder>{

    /**
     * Optional; taps are ignored while it is null.
     */
    OnItemClickedListener itemClickedListener;


    static  class  ViewHolder extends  RecyclerView.ViewHolder{
        View resumeView;
        ImageView resumeImage;
        TextView resumeName;

        public ViewHolder(View view){
            super(view);
            resumeView = view;
            resumeImage = view.findViewById(R.id.resume_image);
            resumeName = view.findViewById(R.id.resume_name);
        }
    }

    private List<ResumeModel> modellist;
    public  ResumeAdapter(List<ResumeModel> resumeModels){
        modellist = resumeModels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_resume_item_layout,parent,false);
        final ViewHolder holder = new ViewHolder(view);
        // The listener is attached once per holder and reads getAdapterPosition at tap time, so a
        // recycled holder reports the position it shows now, not the one it was created for.
        holder.resumeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if(itemClickedListener != null){
                    itemClickedListener.onItemClicked(position);
                }

            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ResumeModel model = modellist.get(position);
        holder.resumeImage.setImageBitmap(model.getBitmap());
        holder.resumeName.setText(model.getName());
    }

    @Override
    public int getItemCount() {
        return modellist.size();
    }


    interface  OnItemClickedListener{
        void onItemClicked(int position);
    }
}
