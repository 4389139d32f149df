/*
 * Presents four template thumbnails in a grid and opens the template activity that matches the
 * tapped cell, alongside a settings button. onCreateView builds data_list through getData, binds
 * each map's "image" value to R.id.image with a SimpleAdapter, and registers this fragment as the
 * grid's click listener. The settings icon reflects a flag read through SPUtil. Tapping the icon
 * sets the flag to true, swaps in the plain icon and starts SettingActivity.
 */
package com.ralberio.resume;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;

import com.ralberio.resume.TempterFile.TempterFourActivity;
import com.ralberio.resume.TempterFile.TempterOneActivity;
import com.ralberio.resume.TempterFile.TempterThreeActivity;
import com.ralberio.resume.TempterFile.TempterTwoActivity;
import com.ralberio.resume.settingcommon.SettingActivity;
import com.ralberio.resume.settingcommon.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * --入口Fragment
 */

public class TempterFragment extends Fragment implements AdapterView.OnItemClickListener{
    private GridView gview;//网格视图
    private List<Map<String, Object>> data_list;
    private SimpleAdapter sim_adapter;
    private ImageButton leftSettingBtn;
    //图标s
    private int[] icon = {
            R.mipmap.template_1, R.mipmap.template_2, R.mipmap.template_3,
            R.mipmap.template_4
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tempterfragment,container,false);
        gview = view.findViewById(R.id.gview);
        // 生成动态数组，并且转入数据
        data_list = new ArrayList<Map<String, Object>>();
        //往数据中添加图片
        getData();
        // 生成适配器的ImageItem <====> 动态数组的元素，两者一一对应
        String [] from ={"image"};
        int [] to = {R.id.image};
        // SimpleAdapter puts the Integer stored under "image" into the R.id.image view as a
        // drawable resource, one grid cell per map.
        sim_adapter = new SimpleAdapter(container.getContext(),data_list , R.layout.tempteritem,from,to);
        // 添加并且显示
        gview.setAdapter(sim_adapter);
        // 添加消息处理
        gview.setOnItemClickListener(this);
        leftSettingBtn = view.findViewById(R.id.templateLeftSetting);
        //判断红点隐藏
        if (!SPUtil.getSettingDot()){
            leftSettingBtn.setImageResource(R.drawable.shape_ic_settings);
        }else {
            leftSettingBtn.setImageResource(R.mipmap.title_setting);
        }
        //设置按钮
        leftSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing when the fragment has no host activity, since starting
                // SettingActivity needs one.
                if (getActivity() != null){
                    leftSettingBtn.setImageResource(R.mipmap.title_setting);
                    SPUtil.putSettingsDot(true);
                    Intent intentSetting = new Intent(getActivity(), SettingActivity.class);
                    startActivity(intentSetting);
                }
            }
        });
        return view;
    }
    //往数据中添加图片
    public List<Map<String, Object>> getData(){
        // Appends one map per icon to data_list, which must already exist; a second call would add
        // four duplicate cells.
        for(int i=0;i<icon.length;i++){
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icon[i]);
            data_list.add(map);
        }
        return data_list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getActivity() != null){
            // Positions 0 to 3 follow the order of the icon array, so reordering icons requires
            // reordering these cases; each break sits after its block, so no case falls through.
            switch (position){
                case 0:{
                    Intent intentTempterone = new Intent(getActivity(),TempterOneActivity.class);
                    startActivity(intentTempterone);
                }
                break;
                case 1:{
                    Intent intentTemptertwo = new Intent(getActivity(),TempterTwoActivity.class);
                    startActivity(intentTemptertwo);
                }
                break;
                case 2:{
                    Intent intentTempterthree = new Intent(getActivity(),TempterThreeActivity.class);
                    startActivity(intentTempterthree);
                }
                break;
                case 3:{
                    Intent intentTempterfour = new Intent(getActivity(),TempterFourActivity.class);
                    startActivity(intentTempterfour);
                }
                break;
                // Any other position is ignored.
                default:break;
           }
        }
    }
}
