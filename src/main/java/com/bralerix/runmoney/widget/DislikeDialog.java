/*
 * Custom dislike dialog for a feed ad: lists the names of the ad's filter words from DislikeInfo
 * and shows its personalization prompt as tappable text below them. Either tap tells the listener
 * set through the matching setter which FilterWord or prompt was chosen, then dismisses the
 * dialog. The views are built in onCreate, which runs when the dialog is first shown. The click
 * handlers read the listener fields only at tap time.
 */
package com.bralerix.runmoney.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bralerix.runmoney.R;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

import java.util.ArrayList;
import java.util.List;

/**
 * A custom dislike dialog for a feed ad: the ad's filter words as a list, and its
 * personalization prompt below. A tap tells the matching listener and closes the dialog.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    private final DislikeInfo mDislikeInfo;
    private OnDislikeItemClick mOnDislikeItemClick;
    private OnPersonalizationPromptClick mOnPersonalizationPromptClick;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        mDislikeInfo = dislikeInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_dislike_custom);

        // Names are added in the filter words' order, so a tapped list position indexes straight
        // back into words.
        final List<FilterWord> words = mDislikeInfo.getFilterWords();
        List<String> names = new ArrayList<>();
        for (FilterWord word : words) {
            names.add(word.getName());
        }
        ListView listView = findViewById(R.id.lv_dislike_custom);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnDislikeItemClick != null) {
                    mOnDislikeItemClick.onItemClick(words.get(position));
                }
                // The dialog is dismissed whether or not a listener is set.
                dismiss();
            }
        });

        final PersonalizationPrompt prompt = mDislikeInfo.getPersonalizationPrompt();
        TextView tvPrompt = findViewById(R.id.tv_personalize_prompt);
        // Without a prompt its text view is hidden; the early return comes after the list is set
        // up, so the list works either way.
        if (prompt == null) {
            tvPrompt.setVisibility(View.GONE);
            return;
        }
        tvPrompt.setText(prompt.getName());
        tvPrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPersonalizationPromptClick != null) {
                    mOnPersonalizationPromptClick.onClick(prompt);
                }
                // Dismisses after the listener call, whether or not a listener is set, as the list
                // tap does.
                dismiss();
            }
        });
    }

    /**
     * The handlers read this field when tapped, so setting it after show still takes effect.
     */
    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }

    public void setOnPersonalizationPromptClick(OnPersonalizationPromptClick onPersonalizationPromptClick) {
        mOnPersonalizationPromptClick = onPersonalizationPromptClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    public interface OnPersonalizationPromptClick {
        void onClick(PersonalizationPrompt personalizationPrompt);
    }
}
