/*
 * Shows a list of Skill objects as editable rows and copies edits back into those same objects,
 * since the constructor keeps the caller's list rather than a copy. The two fields of a row share
 * one focus listener. Gaining focus records the skill and both fields in the public current
 * fields, and losing focus writes both fields into the skill. The delete icon only reports the row
 * position, and the adapter itself removes nothing.
 */
package com.ralberio.resume.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralberio.resume.R;
import com.ralberio.resume.resumeDataStorage.Skill;

import java.util.ArrayList;

/**
 * One row per skill: name, level and a delete icon. Like LYExpandableListAdapter, a field writes
 * its text back to the Skill when it loses focus, and the row being edited is remembered so the
 * owner can flush it before saving.
 */
public class SkillRecyclerViewAdapter extends RecyclerView.Adapter<SkillRecyclerViewAdapter.ViewHolder> {

    private ArrayList<Skill> skills;
    public OnRecyclerViewDataChangeListener dataChangeListener;

    /**
     * Stay null until a field first gains focus.
     */
    public Skill currentSkill;
    /**
     * These point at the fields of the row that last gained focus, so the owner can read text that
     * is still being typed and not yet written back.
     */
    public EditText currentSkillEditText;
    public EditText currentLevelEditText;

    static class ViewHolder extends RecyclerView.ViewHolder {
        EditText skillEditText;
        EditText levelEditText;
        ImageView deleteImage;

        ViewHolder(View view) {
            super(view);
            skillEditText = view.findViewById(R.id.et_skill_name);
            levelEditText = view.findViewById(R.id.et_skill_level);
            deleteImage = view.findViewById(R.id.img_delete_skill);
        }
    }

    public SkillRecyclerViewAdapter(ArrayList<Skill> skills) {
        this.skills = skills;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.skill_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Skill skill = skills.get(position);
        holder.skillEditText.setText(skill.getSkillName());
        holder.levelEditText.setText(skill.getSkillLevel());
        // A new listener is attached on every bind and captures this skill and this holder, so a
        // recycled holder always writes into the skill it currently shows.
        View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Leaving either field saves both, so moving from the name to the level rewrites
                // the name with the same text.
                if (!hasFocus) {
                    skill.setSkillName(holder.skillEditText.getText().toString());
                    skill.setSkillLevel(holder.levelEditText.getText().toString());
                } else {
                    currentSkill = skill;
                    currentSkillEditText = holder.skillEditText;
                    currentLevelEditText = holder.levelEditText;
                }
            }
        };
        holder.skillEditText.setOnFocusChangeListener(focusListener);
        holder.levelEditText.setOnFocusChangeListener(focusListener);
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataChangeListener != null) {
                    // The holder's live position is sent, not the position it was bound at, which
                    // can be stale after earlier rows are deleted. It can be NO_POSITION (-1)
                    // while the row is being removed.
                    dataChangeListener.onDeleteItem(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return skills.size();
    }

    public interface OnRecyclerViewDataChangeListener {
        void onDeleteItem(int position);
    }
}
