/*
 * Binds the host activity's parallel group and child lists to an expandable list, showing each
 * group as a title with a delete icon and each child as a label with an editable field. Typed text
 * is written back into the Child objects when a field loses focus. The adapter also keeps the
 * Child and field that last gained focus, so the host can store text that has not been written
 * back yet. Deleting a group is passed to the OnListViewDataChangeListener, and the host changes
 * the lists and then calls notifyDataSetChanged.
 */
package com.ralberio.resume.lyBaseListActivity;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberio.resume.R;

import java.util.ArrayList;

public class LYExpandableListAdapter extends BaseExpandableListAdapter {
    private static final String TAG = "LYExpandableListAdapter";

    /**
     * These are the host's own list objects, so changes the host makes show up after
     * notifyDataSetChanged.
     */
    private ArrayList<Group> groupData;
    private ArrayList<ArrayList<Child>> childData;
    OnListViewDataChangeListener dataChangeListener;
    private boolean needHideDelete = false;
    private int index = -1;

    public LYExpandableListAdapter(ArrayList<Group> groupData, ArrayList<ArrayList<Child>> childData, boolean needHideDelete) {
        this.groupData = groupData;
        this.childData = childData;
        this.needHideDelete = needHideDelete;
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // childData must hold one list for every group, or this lookup fails.
        return childData.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id follows the group's own child list, which deleting or renumbering another group
        // leaves in place, so expansion and focus stay with their group.
        return System.identityHashCode(childData.get(groupPosition));
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        // This holds only because getGroupId is based on each group's own child list and not on
        // its position.
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_list_view_group, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.title_tv = convertView.findViewById(R.id.tv_group_name);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        Group group = groupData.get(groupPosition);
        groupViewHolder.title_tv.setText(group.getTitle());
        // The delete icon is not kept in the holder, so it is looked up on every bind.
        final ImageView delete_group_img = convertView.findViewById(R.id.img_delete_group);

        // With a single group the icon is hidden, so the last group cannot be deleted.
        if(needHideDelete || groupData.size()==1) {
            delete_group_img.setVisibility(View.GONE);
        }else {
            delete_group_img.setVisibility(View.VISIBLE);
        }
        // The listener is set again on every bind, so after notifyDataSetChanged it reports the
        // group's current position.
        delete_group_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataChangeListener != null) {
                    dataChangeListener.onDeleteSection(groupPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_list_view_item, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.title_tv = convertView.findViewById(R.id.tv_child_title);
            childViewHolder.content_et = convertView.findViewById(R.id.et_child_content);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // The Child is taken now: a stale listener (its row deleted or shifted) must not look it up by position.
        final Child boundChild = childData.get(groupPosition).get(childPosition);
        if (childViewHolder.content_et == currentEditText) {
            // The field last typed in is reused: its text goes to the Child it showed before the
            // new content replaces it, and the record follows the field to its new Child.
            currentChild.setContent(currentEditText.getText().toString());
            currentChild = boundChild;
        }
        childViewHolder.title_tv.setText(childData.get(groupPosition).get(childPosition).getTitle());
        childViewHolder.content_et.setText(childData.get(groupPosition).get(childPosition).getContent());

        final ChildViewHolder holder = childViewHolder;
        // The listener is replaced on every bind, so a reused field writes back only to the Child
        // it now shows.
        childViewHolder.content_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    boundChild.setContent(holder.content_et.getText().toString());
                }else {
                    currentChild = boundChild;
                    currentEditText = holder.content_et;
                }
            }
        });

        childViewHolder.content_et.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Remember the last touched child once the finger is lifted
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    index = childPosition;
                }
                // Returning false leaves the touch to the EditText, which still takes focus and
                // places the cursor.
                return false;
            }
        });
        Child child = (Child) getChild(groupPosition, childPosition);
        // The title is compared with the two literal strings as they stand.
        if (child.getTitle().equals("工作描述") || child.getTitle().equals("项目描述")) {
            // A multi-line text field, which is also the field's type from its layout, so a
            // recycled view keeps a type that takes text.
            childViewHolder.content_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            childViewHolder.content_et.setLines(1);
        } else {
            childViewHolder.content_et.setLines(1);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    private static class GroupViewHolder {
        TextView title_tv;
    }

    //注意，这里把静态变量设成private则无法在其他类实例化ViewHolder
    private static class ChildViewHolder {
        TextView title_tv;
        EditText content_et;
    }

    /**
     * Both stay null until a field first gains focus; storageSerializableData in the activity
     * reads them to store any unsaved text.
     */
    protected Child currentChild;
    protected EditText currentEditText;

    /**
     * Implemented by the host activity: onDeleteSection is called from the delete icon with the
     * group's position at bind time.
     */
    public interface OnListViewDataChangeListener {
        void onDeleteSection(int groupPosition);

        void onEditTextFocusChanged(int groupPosition);
    }
}
