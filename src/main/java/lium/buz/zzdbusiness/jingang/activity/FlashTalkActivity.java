/*
 * All panels share the container flFlashPanel and go through show, which either pushes a panel
 * onto the back stack or clears the stack and replaces the content. Each fragment is handed this
 * activity as its IChangeShowPanel, so the panels call back here to switch. The group and friend
 * lists are top-level panels. The member list is stacked, so backToGroupTalkPanelFragment pops
 * back to the panel below it, and the group talk panel opens a separate screen.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.bradaria.hjcdriver.bean.TalkGroupEnterRoomResultListBean;
import com.ralrarel.base.BaseOldActivity;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.fragments.talk.FirendsListFragment;
import lium.buz.zzdbusiness.fragments.talk.GroupListFragment;
import lium.buz.zzdbusiness.fragments.talk.GroupMemberListFragment;
import lium.buz.zzdbusiness.fragments.talk.IChangeShowPanel;

/**
 * 闪电对讲: hosts the talk panels linked by IChangeShowPanel: the group list (opening a group's talk panel, the
 * team talk screen), the friend list and a group's member list.
 */
public class FlashTalkActivity extends BaseOldActivity implements IChangeShowPanel {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flash_talk;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setTitleWithBackText("闪电对讲", R.color.white);
        findViewById(R.id.tvFlashGroups).setOnClickListener(v -> showGroupListFragment());
        findViewById(R.id.tvFlashFriends).setOnClickListener(v -> {
            FirendsListFragment fragment = FirendsListFragment.Companion.newInstance();
            fragment.setIChangeShowPanel(this);
            show(fragment, false);
        });
        // The group list is the panel shown first.
        showGroupListFragment();
    }

    /**
     * With back false, the whole back stack is popped first, so a top-level panel never sits above
     * a stacked member list.
     */
    private void show(Fragment fragment, boolean back) {
        if (back) {
            getSupportFragmentManager().beginTransaction().replace(R.id.flFlashPanel, fragment).addToBackStack(null).commit();
        } else {
            getSupportFragmentManager().popBackStackImmediate(null, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
            getSupportFragmentManager().beginTransaction().replace(R.id.flFlashPanel, fragment).commit();
        }
    }

    @Override
    public void showGroupListFragment() {
        GroupListFragment fragment = GroupListFragment.Companion.newInstance();
        fragment.setIChangeShowPanel(this);
        show(fragment, false);
    }

    @Override
    public void showGroupTalkPanelFragment() {
        // Opens TalkActivity instead of placing a panel in this container.
        startActivity(new Intent(this, TalkActivity.class));
    }

    @Override
    public void showGroupMemberListFragment(TalkGroupEnterRoomResultListBean groupUserBeanlist) {
        GroupMemberListFragment fragment = GroupMemberListFragment.Companion.newInstance();
        fragment.setIChangeShowPanel(this);
        fragment.setGroupBean(groupUserBeanlist);
        show(fragment, true);
    }

    @Override
    public void backToGroupTalkPanelFragment() {
        // Pops one entry, removing the stacked member list.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void exitGroupTalkPanelFragment() {
        showGroupListFragment();
    }
}
