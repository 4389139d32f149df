/*
 * Shows the app-wide list of resume models as a two-column grid under a navigation bar whose left
 * button opens SettingActivity and whose right button is hidden. onCreateView builds the views
 * and, only when the application's modelArrayList is non-null, points modelList at that same list
 * and hands it to a ResumeAdapter with this fragment as its click listener. onResume refreshes the
 * grid so changes to the shared list appear, and a tapped cell opens PdfBrowseActivity with that
 * model's name, path and position.
 */
package com.ralberio.resume.mine;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralberio.resume.PdfBrowse.PdfBrowseActivity;
import com.ralberio.resume.R;
import com.ralberio.resume.app.ResumeApplication;
import com.ralberio.resume.settingcommon.SettingActivity;
import com.ralberio.resume.settingcommon.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class MineResumeFragment extends Fragment implements ResumeAdapter.OnItemClickedListener{
    protected Button navigationBarLeftButton;
    protected Button navigationBarRightButton;
    protected  TextView navigationBarTitleTextView;

    /**
     * Starts empty so onItemClicked has a list even when no shared list exists; onCreateView
     * replaces it with the application's list object itself, not a copy.
     */
    private List<ResumeModel> modelList = new ArrayList<>();
    RecyclerView recyclerView;
    ResumeAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mine_resume_fragment_layout,container,false);
        navigationBarLeftButton = view.findViewById(R.id.mine_navigation_bar_left_btn);
        navigationBarRightButton = view.findViewById(R.id.mine_navigation_bar_right_btn);
        navigationBarTitleTextView = view.findViewById(R.id.mine_navigation_title_tv);
        navigationBarRightButton.setVisibility(View.INVISIBLE);

        // The stored settings flag picks the left button's background: shape_ic_settings while the
        // flag is false, title_setting once it is true.
        if(SPUtil.getSettingDot() == false){
            navigationBarLeftButton.setBackgroundResource(R.drawable.shape_ic_settings);
        }else {
            navigationBarLeftButton.setBackgroundResource(R.mipmap.title_setting);
        }


        navigationBarLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping switches to the title_setting background and stores true, so every later
                // onCreateView also picks title_setting.
                navigationBarLeftButton.setBackgroundResource(R.mipmap.title_setting);
                SPUtil.putSettingsDot(true);

                Intent intentSetting = new Intent(getActivity(),SettingActivity.class);
                startActivity(intentSetting);
            }
        });

        navigationBarTitleTextView.setText(getString(R.string.mine));


        // When the shared list is null, recyclerView and adapter stay null and the grid is never
        // set up; onResume checks for that case.
        if(ResumeApplication.getApplication().modelArrayList != null){
            modelList = ResumeApplication.getApplication().modelArrayList;
            recyclerView = view.findViewById(R.id.mine_recycler_view);
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new ResumeAdapter(modelList);
            adapter.itemClickedListener = this;
            recyclerView.setAdapter(adapter);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both are null if onCreateView skipped the setup; otherwise the adapter re-reads the
        // shared list, whose size and items may have changed while the fragment was paused.
        if(recyclerView != null && adapter != null){
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClicked(int position) {
        // position comes from the adapter, which reads the same list object as modelList, so it
        // indexes the entry that was tapped.
        ResumeModel model = modelList.get(position);
        Intent intent = new Intent(getActivity(), PdfBrowseActivity.class);
        // PdfBrowseActivity receives the keys pdf_name, pdf_path and position.
        Bundle bundle = new Bundle();
        bundle.putString("pdf_name",  model.getName());
        bundle.putString("pdf_path",  model.getPdfPath());
        bundle.putInt("position",  position);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
