package com.tb.emoji;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

/**
 * 表情面板（表情库的替代实现）：一格一个表情文字，最后一格是删除；点表情报 onEmojiClick，点删除报 onEmojiDelete。
 */
public class FaceFragment extends Fragment {

    private static final String[] FACES = {"[微笑]", "[大笑]", "[害羞]", "[难过]", "[生气]", "[惊讶]",
            "[点赞]", "[鼓掌]", "[握手]", "[玫瑰]", "[爱心]", "[再见]", "[疑问]", "[晕]", "[睡觉]", "[加油]"};
    private static final String DELETE = "删除";

    public interface OnEmojiClickListener {
        void onEmojiDelete();

        void onEmojiClick(Emoji emoji);
    }

    private OnEmojiClickListener listener;

    public static FaceFragment Instance() {
        return new FaceFragment();
    }

    public void setListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String[] cells = new String[FACES.length + 1];
        System.arraycopy(FACES, 0, cells, 0, FACES.length);
        cells[FACES.length] = DELETE;
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(6);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, cells));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener == null) return;
                if (position == FACES.length) listener.onEmojiDelete();
                else listener.onEmojiClick(new Emoji(FACES[position]));
            }
        });
        return grid;
    }
}
