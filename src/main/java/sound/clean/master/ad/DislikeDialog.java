/*
 * Custom dislike dialog attached to banner ads, listing the ad's reasons as plain text rows. The
 * constructor flattens nested reasons into one list and the inner adapter draws that list. Tapping
 * a row dismisses the dialog and passes the chosen word to the listener set by setFilterListener,
 * which AdManager uses to clear the banner.
 */
package sound.clean.master.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;

import java.util.ArrayList;
import java.util.List;

import sound.clean.master.R;

public class DislikeDialog extends TTDislikeDialogAbstract {
    final DislikeInfo dislikeInfo;
    private FilterWordListener listener;
    final PersonalizationPrompt personalizationPrompt;
    /**
     * Leaf reasons only, built once in the constructor; the adapter reads it by position.
     */
    final List<FilterWord> filterWords;

    public interface FilterWordListener{
        void onFilterSelected(FilterWord filterWord);
    }

    public interface DislikeCallback{
    }

    public DislikeDialog(Context context, DislikeInfo dislikeInfo){
        super(context);
        this.dislikeInfo = dislikeInfo;
        this.filterWords = flattenFilterWords(dislikeInfo.getFilterWords());
        this.personalizationPrompt = dislikeInfo.getPersonalizationPrompt();
    }

    /**
     * Replaces each word that has second-level options by its own flattened options, depth first:
     * [A, B{B1, B2}, C] becomes [A, B1, B2, C]; a null list gives an empty one.
     */
    private List<FilterWord> flattenFilterWords(List<FilterWord> list){
        List<FilterWord> arrayList = new ArrayList<>();
        if (list != null) {
            for (FilterWord filterWord : list) {
                if (filterWord.hasSecondOptions()) {
                    arrayList.addAll(flattenFilterWords(filterWord.getOptions()));
                } else {
                    arrayList.add(filterWord);
                }
            }
        }
        return arrayList;
    }

    public void setFilterListener(FilterWordListener filterWordListener){
        this.listener = filterWordListener;
    }

    public void setDialogCallback(DislikeCallback dislikeCallback){
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // Identifies the list view in dlg_dislike_custom so the SDK base class can find it.
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView tTDislikeListView = findViewById(R.id.lv_dislike_custom);
        FilterWordAdapter filterWordAdapter = new FilterWordAdapter();
        tTDislikeListView.setAdapter(filterWordAdapter);
        tTDislikeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // Dismisses before notifying, so the listener runs once the dialog is already
                // closing.
                DislikeDialog.this.dismiss();
                if (DislikeDialog.this.listener != null) {
                    FilterWord filterWord = null;
                    try {
                        // If the lookup or cast throws, the listener still runs, with null.
                        filterWord = (FilterWord) adapterView.getAdapter().getItem(i);
                    } catch (Throwable th) {
                    }
                    DislikeDialog.this.listener.onFilterSelected(filterWord);
                }
            }
        });
    }

    class FilterWordAdapter extends BaseAdapter {
        FilterWordAdapter(){
        }

        @Override
        public int getCount() {
            // Zero rows when no list exists, so the dialog then shows an empty list.
            return DislikeDialog.this.filterWords == null ? 0 : DislikeDialog.this.filterWords.size();
        }

        @Override
        public Object getItem(int i) {
            return DislikeDialog.this.filterWords == null ? null : DislikeDialog.this.filterWords.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position serves as its ID.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            FilterWord filterWord = (FilterWord) getItem(i);
            // A new centred black TextView with 40 px padding is built for every row; the recycled
            // view argument is not reused.
            TextView textView = new TextView(DislikeDialog.this.getContext());
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText(filterWord.getName());
            return textView;
        }
    }

}
