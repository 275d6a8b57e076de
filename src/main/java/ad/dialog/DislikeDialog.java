/*
 * Provides a custom dislike dialog for the ad SDK. The constructor flattens nested filter words
 * into one list, onCreate binds that list to the SDK list view through FilterWordAdapter, and each
 * choice is passed to the DislikeCallback. When words exist, show() does not wait for the user: it
 * reports the first word and dismisses at once. The callback is read at the moment a word is
 * reported, so setCallback must run before show() for that report to arrive.
 */
package ad.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.eltavex.scratch.R;

import java.util.ArrayList;
import java.util.List;

public class DislikeDialog extends TTDislikeDialogAbstract {

    /**
     * Never null after construction, because flattenWords returns an empty list for null input.
     */
    public final List<FilterWord> filterWords;
    public DislikeCallback callback;

    public DislikeDialog(@NonNull Context context, List<FilterWord> words) {
        super(context);
        //拍平多层级的dislike词
        filterWords = flattenWords(words);
    }

    public interface DislikeCallback{
        void onFilterWordSelected(FilterWord filterWord);
    }

    @Override
    public int getLayoutId() {
        //列表主要是用了TTDislikeListView控件, 需按规则添加TTDislikeListView控件即可
        return R.layout.dlg_dislike_custom;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        //用于适配上述布局中的List
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id must match the one returned by getTTDislikeListViewIds and exist in
        // dlg_dislike_custom, or findViewById returns null here.
        TTDislikeListView dislikeListView = findViewById(R.id.lv_dislike_custom);
        dislikeListView.setAdapter(new FilterWordAdapter());
        dislikeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses before notifying; if the adapter lookup throws, the callback still
                // runs but receives a null word.
                dismiss();
                if(callback != null) {
                    FilterWord word = null;
                    try {
                        word = (FilterWord)parent.getAdapter().getItem(position);
                    } catch (Throwable e) {
                    }
                    callback.onFilterWordSelected(word);
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        //直接选中第一个dislike词并关闭
        if(filterWords != null && filterWords.size() > 0) {
            if(callback != null) {
                // Runs after super.show(), so the dialog is shown briefly before this dismisses
                // it.
                callback.onFilterWordSelected(filterWords.get(0));
            }
            dismiss();
        }
    }

    public void setCallback(DislikeCallback callback) {
        this.callback = callback;
    }


    public class FilterWordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            //自定义item样式
            FilterWord item = (FilterWord) getItem(position);
            TextView textView = new TextView(getContext());
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            // A new TextView with 40px padding is built for each row, showing the name of a
            // flattened leaf word.
            textView.setText(item.getName());
            return textView;
        }
    }


    //拍平多层级的dislike词
    public final List<FilterWord> flattenWords(List<FilterWord> filterWords) {
        // Works depth-first: a word with second options is replaced by its flattened options, and
        // leaves keep their order; e.g. [A(a1, a2), B] gives [a1, a2, B]. Null input yields an
        // empty list.
        List<FilterWord> result = new ArrayList<>();
        if(filterWords != null) {
            for (FilterWord item : filterWords) {
                if (item.hasSecondOptions()) {
                    result.addAll(flattenWords(item.getOptions()));
                } else {
                    result.add(item);
                }
            }
        }
        return result;
    }

}
