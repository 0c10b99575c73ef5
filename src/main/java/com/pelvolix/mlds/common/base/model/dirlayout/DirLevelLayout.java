/*
 * Extends DirLayout into a multi-level directory picker built from a left list (dirPBeans) and a
 * right list (dirSBeans). Tapping a right entry that has subdirectories moves the right list into
 * the left list, puts a synthetic back row at index 0 and loads that entry's children on the
 * right; tapping the back row undoes one such step. levelPosition tracks the depth, and
 * dirLevelBeans keeps, for each depth, what is needed to rebuild the left list on return.
 */
package com.pelvolix.mlds.common.base.model.dirlayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 多级目录
 * @see {@link DirLayout}
 */
public class DirLevelLayout extends DirLayout {

	/**
	 * Current depth, starting at 1; only below depth 1 does the left list begin with the back row.
	 */
	private int levelPosition = 1;
	private int itemPosition;

	/**
	 * Name of the synthetic back row; onItemClick recognizes that row only by comparing bean names
	 * with this text.
	 */
	public  static final String FONTLEVEL = " <— 返回上一级";

	//存储多级目录数据
	@SuppressLint("UseSparseArrays")
	private Map<Integer, DirLevelBean> dirLevelBeans = new HashMap<Integer, DirLevelBean>();


	public DirLevelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View arg1, int position, long arg3) {
		switch (adapter.getId()) {
		case R.id.fListView:
			// At the top level, row 0 clears the highlight with -1 instead of selecting it.
			if(levelPosition==1 && position==0){
				dirPAdapter.setSelectItem(-1);
				dirPAdapter.notifyDataSetChanged(false);//重新赋值，并不是因为数据发生了变化进行更新界面所以为false
			}else{
				dirPAdapter.setSelectItem(position);
				dirPAdapter.notifyDataSetChanged(false);//重新赋值，并不是因为数据发生了变化进行更新界面所以为false
			} 
			DirBean bean = dirPBeans.get(position);
			if(bean.getName().equals(FONTLEVEL)){
				fontLevelClick();
			}else{
				if(bean.isHasSubDir()){
					itemPosition = position;
					showSubLayout(bean);
				}else{
					String name = "";
					// An "all" entry is shown as the directory label at the top level and as its
					// own title name at deeper levels.
					if (levelPosition==1) {
						name = bean.getName().equals(
								ResourceUtils.getString(R.string.common_all)) ? ResourceUtils.getString(R.string.common_dir) : bean.getName();
					}else {
						name = bean.getName().equals(
								ResourceUtils.getString(R.string.common_all)) ?bean.getTitleName() : bean.getName();
					}
					reshListData(name, bean.getRule_id());
					sListView.setVisibility(View.INVISIBLE);
				}
			}
			break;
		case R.id.sListView:
			DirBean sbean = dirSBeans.get(position);
			if(sbean.isHasSubDir()){
				showLevelSubLayout(position, sbean);
			}else{
				reshListData(sbean.getName().equals(ResourceUtils.getString(R.string.common_all)) ? sbean.getTitleName():sbean.getName(), sbean.getRule_id());
			}
			break;
		}
	}
	
	/** 点击后退一级按钮 */
	private void fontLevelClick(){
		// The left list without its back row at index 0 becomes the right list again, because
		// these were the siblings shown there before drilling down.
		dirSBeans.clear();
		dirSBeans.addAll(dirPBeans);
		dirSBeans.remove(0);
		dirSAdapter.notifyDataSetChanged(true);
		sListView.setVisibility(View.VISIBLE);
		dirPBeans.clear();
		levelPosition--;
		// If nothing was stored for the new depth, the left list stays empty.
		DirLevelBean dirLevelBean = dirLevelBeans.get(levelPosition);
		if(dirLevelBean!=null){
			dirPBeans.addAll(dirImpl.findSDirData(dirLevelBean.getTitleName(), dirLevelBean.getBean_ruleId(),dirLevelBean.getBean_ParentId()));
			if(levelPosition != 1){
				dirPBeans.add(0,getFontDirBean());
			}
			dirPAdapter.setSelectItem(dirLevelBean.getAdapter_Position());
		}
		dirPAdapter.notifyDataSetChanged(true);
	}
	
	/** 多级目录时显示 子目录Layout */
	private void showLevelSubLayout(int position, DirBean bean){
		// First real entry of the left list: index 1 skips the back row when below the top level.
		DirBean fbean = dirPBeans.get(levelPosition==1? 0 : 1);
		if(dirPBeans.size()<dirPAdapter.getSelectItem()){
			return;
		}
		DirBean sbean = dirPBeans.get(dirPAdapter.getSelectItem());
		
		if(dirLevelBeans.get(levelPosition) == null){//点击右侧后存储子父级目录信息,便于点击"返回上一级"按钮时恢复
			DirLevelBean dirLevelBean = new DirLevelBean(dirPAdapter.getSelectItem(), sbean.getParent_id(), fbean.getRule_id(),fbean.getTitleName());
			// Post-increment stores under the current depth, then moves one level deeper. Example:
			// at depth 1 with left row 2 selected, tapping right row 3 stores selection 2 under
			// key 1, depth becomes 2, and the new left selection is 3 + 1 = 4 because the back row
			// is prepended.
			dirLevelBeans.put(levelPosition++, dirLevelBean);
		}else{
			DirLevelBean dirLevelBean = dirLevelBeans.get(levelPosition);
			dirLevelBean.setAdapter_Position(dirPAdapter.getSelectItem());
			dirLevelBean.setBean_ParentId(sbean.getParent_id());
			dirLevelBean.setBean_ruleId(fbean.getRule_id());
			dirLevelBean.setTitleName(fbean.getTitleName());
			levelPosition += 1;
		}
		
		dirPBeans.clear();
		dirPBeans.addAll(dirSBeans);
		dirPBeans.add(0,getFontDirBean());
		dirPAdapter.setSelectItem(position +1);
		dirPAdapter.notifyDataSetChanged(true);
		
		dirSBeans.clear();
		dirSBeans.addAll(dirImpl.findSDirData(bean.getName(), bean.getRule_id(),bean.getMy_id()));
		dirSAdapter.notifyDataSetChanged(true);
	}
	
	/** 返回上一级 bean */
	private DirBean getFontDirBean(){
		DirBean fontBean = new DirBean();
		fontBean.setName(FONTLEVEL);
		return fontBean;
	}
}
