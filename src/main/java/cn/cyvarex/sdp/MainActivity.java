package cn.cyvarex.sdp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.fragment.MyFragment;
import cn.cyvarex.sdp.fragment.NewFoundFragment;
import cn.cyvarex.sdp.fragment.TodoFragment;
import cn.cyvarex.sdp.fragment.WorkbenchFragment;

/**
 * Main screen: the bottom tab bar (工作台, 发现, 待办, 我的) over the four tab fragments, switched by
 * show/hide so that each keeps its state and hears onHiddenChanged when it shows again.
 */
public class MainActivity extends BaseActivity {
    private static final int[] TAB_IDS = {R.id.tab_workbench, R.id.tab_found, R.id.tab_todo, R.id.tab_my};
    /**
     * Filled lazily: an entry stays null until its tab is first shown.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * Starts at -1 so that the first showTab has no earlier fragment to hide.
     */
    private int currentTab = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initListener() {
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int tab = i;
            findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
        }
        // Opens on 工作台; this first call adds WorkbenchFragment.
        showTab(0);
    }

    /**
     * Shows the fragment of the given tab, adding it on first use, and hides the one shown before.
     */
    public void showTab(int tab) {
        // Tapping the tab already shown does nothing, and no transaction is begun.
        if (tab == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(fragments[currentTab]);
            findViewById(TAB_IDS[currentTab]).setSelected(false);
        }
        if (fragments[tab] == null) {
            fragments[tab] = newTabFragment(tab);
            transaction.add(R.id.fl_content, fragments[tab]);
        } else {
            transaction.show(fragments[tab]);
        }
        findViewById(TAB_IDS[tab]).setSelected(true);
        transaction.commit();
        currentTab = tab;
    }

    private static Fragment newTabFragment(int tab) {
        switch (tab) {
            case 0:
                return new WorkbenchFragment();
            case 1:
                return new NewFoundFragment();
            case 2:
                return new TodoFragment();
            default:
                // The default case covers tab 3 (我的). A larger index fails earlier, at the
                // fragments array in showTab.
                return new MyFragment();
        }
    }
}
