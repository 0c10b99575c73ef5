/*
 * Two-column category panel shown over a dimmed background. loadDir stores the data source, slides
 * the panel in and has the source request data with dirHandler. In every reply case the handler
 * handles, the first column is reloaded from the local database through showFDir, and a fresh
 * result is saved first. Tapping a first-column entry that has children fills the right column;
 * tapping any other entry passes a name and rule id on to the source's reshListData.
 */
package com.pelvolix.mlds.common.base.model.dirlayout;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 左滑分类目录：左列为一级目录，右列为选中项的子目录；点空白处由宿主关闭。
 * 目录数据由 DirControllerImpl 请求、存本地库并查询。
 * @see {@link DirLevelLayout} 多级目录
 */
public class DirLayout extends LinearLayout implements AdapterView.OnItemClickListener {

	/** 目录数据来源（课程分类、文档分类） */
	public interface DirControllerImpl {
		void requestDirData(Handler handler);

		void reshListData(String listString, String ruleId);

		boolean saveDirData(String result);

		List<DirBean> findFDirData(String classifyString);

		List<DirBean> findSDirData(String classifyString, String my_id, String parent_id);

		void noNetWork();

		void showNoDatas();
	}

	/**
	 * fListView shows the first level, and sListView shows the children of the selected entry.
	 */
	protected ListView fListView, sListView;
	/**
	 * The adapters hold these same list objects, so the lists are cleared and refilled in place
	 * and never replaced.
	 */
	protected List<DirBean> dirPBeans = new ArrayList<DirBean>();
	protected List<DirBean> dirSBeans = new ArrayList<DirBean>();
	protected DirAdapter dirPAdapter, dirSAdapter;
	protected DirControllerImpl dirImpl;

	public DirLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0x80000000);
		LayoutInflater.from(context).inflate(R.layout.common_view_dir, this, true);
		fListView = (ListView) findViewById(R.id.fListView);
		sListView = (ListView) findViewById(R.id.sListView);
		dirPAdapter = new DirAdapter(dirPBeans, fListView);
		dirSAdapter = new DirAdapter(dirSBeans, sListView);
		fListView.setOnItemClickListener(this);
		sListView.setOnItemClickListener(this);
		// The panel starts hidden, and loadDir is what shows it.
		setVisibility(GONE);
	}

	/** 打开目录并向服务器刷新 */
	public void loadDir(DirControllerImpl impl) {
		dirImpl = impl;
		// The slide-in plays only when the panel goes from hidden to visible; a repeated loadDir
		// just requests data again.
		if (getVisibility() != VISIBLE) {
			setVisibility(VISIBLE);
			startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left));
		}
		impl.requestDirData(dirHandler);
	}

	public void closeDir(DirControllerImpl impl, boolean showAnim) {
		// The slide-out plays only if the panel was visible and showAnim is true; the panel
		// becomes GONE in every case.
		if (getVisibility() == VISIBLE && showAnim) {
			startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_out_right));
		}
		setVisibility(GONE);
	}

	/** 清除选中状态 */
	public void initSelect() {
		// -1 matches no position, so no row is highlighted.
		dirPAdapter.setSelectItem(-1);
		// false keeps the current scroll position because the data itself has not changed.
		dirPAdapter.notifyDataSetChanged(false);
		sListView.setVisibility(View.INVISIBLE);
	}

	private Handler dirHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				// msg.obj is taken as the response string, and the first column is reloaded
				// whether or not saving succeeded.
				dirImpl.saveDirData((String) msg.obj);
				showFDir();
				break;
			case 4:
			case 8:
				// For codes 4 and 8, noNetWork is called only when local data cannot fill the
				// column; code 7 just reloads.
				if (!showFDir()) {
					dirImpl.noNetWork();
				}
				break;
			case 7:
				showFDir();
				break;
			}
			return true;
		}
	});

	/** 显示本地的一级目录，没有目录时提示并返回 false */
	private boolean showFDir() {
		List<DirBean> list = dirImpl.findFDirData(ResourceUtils.getString(R.string.common_dir));
		dirPBeans.clear();
		if (list != null) {
			dirPBeans.addAll(list);
		}
		// true scrolls to the selected row, or to the top, because the list contents were
		// replaced.
		dirPAdapter.notifyDataSetChanged(true);
		// One entry or fewer counts as empty; for example, a list holding only the "all" row leads
		// to showNoDatas and a false result.
		if (dirPBeans.size() <= 1) {
			dirImpl.showNoDatas();
			return false;
		}
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// One listener serves both columns, and the list to read from is chosen by the clicked
		// view's id.
		boolean first = adapter.getId() == R.id.fListView;
		DirBean bean = (first ? dirPBeans : dirSBeans).get(position);
		if (first) {
			dirPAdapter.setSelectItem(position);
			dirPAdapter.notifyDataSetChanged(false);
			// An entry with children opens the right column and returns here, so it never triggers
			// reshListData.
			if (bean.isHasSubDir()) {
				showSubLayout(bean);
				return;
			}
			// A first-column entry without children hides any open right column before the list
			// reloads.
			sListView.setVisibility(View.INVISIBLE);
		}
		// A real entry passes its own name. The "all" entry passes the common_dir text in the
		// first column, or its titleName in the second. For example, the "all" row of the right
		// column passes its titleName together with its own rule_id.
		boolean all = bean.getName().equals(ResourceUtils.getString(R.string.common_all));
		reshListData(!all ? bean.getName() : first ? ResourceUtils.getString(R.string.common_dir) : bean.getTitleName(),
				bean.getRule_id());
	}

	/** 右列显示 bean 的子目录 */
	protected void showSubLayout(DirBean bean) {
		dirSBeans.clear();
		// The arguments fill findSDirData's parameters in order: the name, then rule_id as my_id,
		// then this entry's my_id as parent_id.
		List<DirBean> list = dirImpl.findSDirData(bean.getName(), bean.getRule_id(), bean.getMy_id());
		if (list != null) {
			dirSBeans.addAll(list);
		}
		// A freshly filled right column starts with no row selected.
		dirSAdapter.setSelectItem(-1);
		dirSAdapter.notifyDataSetChanged(true);
		sListView.setVisibility(View.VISIBLE);
	}

	/** 按选中的分类刷新列表 */
	protected void reshListData(String name, String ruleId) {
		dirImpl.reshListData(name, ruleId);
	}

	/** 目录列表：名称(数目)，有子目录的带 ">"，选中项高亮 */
	protected class DirAdapter extends BaseAdapter {
		private List<DirBean> beans;
		private ListView listView;
		/**
		 * -1 means no row is selected.
		 */
		private int selectItem = -1;

		DirAdapter(List<DirBean> beans, ListView listView) {
			this.beans = beans;
			this.listView = listView;
			listView.setAdapter(this);
		}

		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}

		public int getSelectItem() {
			return selectItem;
		}

		/** dataChanged 为 true 时数据已换，列表滚到选中项（或顶部） */
		public void notifyDataSetChanged(boolean dataChanged) {
			notifyDataSetChanged();
			if (dataChanged) {
				// Math.max turns -1 into row 0, so an empty selection scrolls to the top instead
				// of passing a negative position.
				listView.setSelection(Math.max(selectItem, 0));
			}
		}

		@Override
		public int getCount() {
			return beans.size();
		}

		@Override
		public Object getItem(int position) {
			return beans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are plain TextViews built in code, so a recycled convertView can be cast
			// directly.
			TextView text = convertView == null ? new TextView(getContext()) : (TextView) convertView;
			DirBean bean = beans.get(position);
			text.setPadding(30, 30, 30, 30);
			// Name "Math" with count 5 and children shows as "Math (5)  >"; a count of 0 leaves
			// out the brackets.
			text.setText(bean.getName() + (bean.getCount() > 0 ? " (" + bean.getCount() + ")" : "")
					+ (bean.isHasSubDir() ? "  >" : ""));
			// The selected row gets blue text on light grey, and other rows get dark grey text on
			// a transparent background.
			text.setTextColor(position == selectItem ? Color.rgb(47, 127, 224) : Color.DKGRAY);
			text.setBackgroundColor(position == selectItem ? Color.rgb(242, 242, 242) : Color.TRANSPARENT);
			return text;
		}
	}
}
