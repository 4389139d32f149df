/*
 * Feeds a list view with ResumeUICell rows, inflating the layout passed to the constructor and
 * filling its name label, right-hand label and arrow image from the cell at each position.
 */
package com.ralberio.resume;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Binds each ResumeUICell to a row: the section name, its completion label and the arrow.
 */
public class ResumeUICellAdapter extends ArrayAdapter<ResumeUICell> {
    private int resourceId;

    public ResumeUICellAdapter(Context context, int textViewResourceId, List<ResumeUICell> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResumeUICell cell = getItem(position);
        // A recycled row is reused as it is and only refilled. A new row is inflated with
        // attachToRoot false because the list view adds it to parent itself.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
        ((TextView) view.findViewById(R.id.cell_name)).setText(cell.getName());
        ((TextView) view.findViewById(R.id.cell_label)).setText(cell.getRightLab());
        ((ImageView) view.findViewById(R.id.cell_arrow)).setImageResource(cell.getImageId());
        return view;
    }
}
