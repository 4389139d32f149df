/*
 * Feeds a RecyclerView with one settings row per string in the titles array, and decides for each
 * row whether the version text and the red dot show. The context must be a SettingActivity,
 * because the version row casts it to read the version. Taps go through the holder's current
 * adapter position to an optional OnItemClickListener.
 */
package com.ralberio.resume.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralberio.resume.R;
import com.ralberio.resume.settingcommon.SettingActivity;
import com.ralberio.resume.settingcommon.utils.SPUtil;

/**
 * Rows of the settings list. A row is known by its title: the version row shows the version, and
 * the rating, feedback, survey and QQ rows show a red dot while their SPUtil flag is false.
 */
public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.ViewHolder> {

    private Context context;
    private String[] titles;
    private OnItemClickListener onItemClickListener;

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView version;
        View dot;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item_setting_title);
            version = view.findViewById(R.id.item_setting_version);
            dot = view.findViewById(R.id.item_setting_dot);
        }
    }

    public SettingAdapter(Context context, String[] titles) {
        this.context = context;
        this.titles = titles;
    }

    /**
     * Replaces the array without notifying the RecyclerView, so rows change only after the caller
     * calls a notify method.
     */
    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // The listener is set once per holder, not once per bind, so it reads the position at
        // click time. A row being removed reports NO_POSITION and its tap is dropped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClickListener(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String title = titles[position];
        holder.title.setText(title);

        // Titles are matched against localized strings, so a title that is not exactly one of
        // these strings shows neither the version nor a dot.
        if (title.equals(context.getString(R.string.current_version))) {
            holder.version.setText(((SettingActivity) context).getVersion());
            holder.version.setVisibility(View.VISIBLE);
        } else {
            holder.version.setVisibility(View.GONE);
        }

        boolean showDot;
        // Rating and feedback share one flag, so setting it clears the dot on both rows at once.
        if (title.equals(context.getString(R.string.give_rating))
                || title.equals(context.getString(R.string.face_back))) {
            showDot = !SPUtil.getFeedbackDot();
        } else if (title.equals(context.getString(R.string.wenjaun_survey))) {
            showDot = !SPUtil.getSurveyDot();
        } else if (title.equals(context.getString(R.string.qq_contact))) {
            showDot = !SPUtil.getQqContactDot();
        } else {
            showDot = false;
        }
        // Both the version and the dot are set on every bind, in every branch, because a recycled
        // holder otherwise keeps whatever the previous row showed.
        holder.dot.setVisibility(showDot ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int pos);
    }
}
