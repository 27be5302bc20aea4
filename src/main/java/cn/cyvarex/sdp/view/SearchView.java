/*
 * Provides a search box made of a clearable text field and a search button, inflated from
 * view_search into this FrameLayout. Tapping the button with empty text shows a toast and stops;
 * otherwise the text goes to the listener. Whenever the text becomes empty, the listener also
 * receives an empty query without any button tap.
 */
package cn.cyvarex.sdp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.utils.ToastUtils;

public class SearchView extends FrameLayout {
    public SearchListener listener;

    private ClearEditText searchEditText;
    private TextView searchButton;
    private String hint;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attrs, as from the one-argument constructor, no hint is read.
        TypedArray ta = attrs == null ? null : getContext().obtainStyledAttributes(attrs, R.styleable.SearchView);
        if (ta != null) {
            hint = ta.getString(R.styleable.SearchView_searchHint);
            ta.recycle();
        }

        // With attachToRoot true, the layout is added to this view and this view is returned, so
        // the lookups below search this view's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_search, this, true);
        searchEditText = (ClearEditText) view.findViewById(R.id.cet_search);
        searchButton = (TextView) view.findViewById(R.id.tv_search);

        // The layout's own hint is replaced only when the attribute gave one.
        if (!TextUtils.isEmpty(hint)) {
            searchEditText.setHint(hint);
        }

        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(searchEditText.getText().toString())) {
                    ToastUtils.getInstance().showToast("请输入搜索文本");
                    return;
                }
                if (listener != null) {
                    listener.onSearch(searchEditText.getText().toString());
                }
            }
        });


        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on any change that leaves the field empty, whether from typing or from
                // clearText, and reports an empty search if a listener is set.
                int length = s.toString().length();
                if (length == 0) {
                    if (listener != null) {
                        listener.onSearch("");
                    }
                }
            }
        });
    }

    public void setSearchListener(SearchListener searchListener) {
        this.listener = searchListener;
    }

    public interface SearchListener {
        void onSearch(String searchText);
    }

    /**
     * Emptying the field triggers the watcher above, so the listener is told of an empty search.
     */
    public void clearText() {
        searchEditText.setText("");
    }


}
