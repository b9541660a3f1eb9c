/*
 * Builds the account-and-password login screen. createUI inflates the layout, routes taps to
 * onClick and prefills the fields from the first saved history entry. Each history entry is a map
 * whose first key is the account and whose first value is the stored password. Picking an entry
 * fills the account and puts a six-asterisk placeholder in the password field; login then sends
 * the stored password, with isMd5Password set, while both fields still match that entry.
 * isLogining blocks a second request until the first callback returns, and both outcomes go to the
 * UI listener with code 6.
 */
package com.bg.sdk.login.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bg.sdk.common.BGLog;
import com.bg.sdk.common.BGSDKListener;
import com.bg.sdk.common.BGSession;
import com.bg.sdk.common.helper.BGUIHelper;
import com.bg.sdk.common.ui.BGConfirmDialog;
import com.bg.sdk.common.ui.BGUI;
import com.bg.sdk.login.BGLoginAction;
import com.bg.sdk.login.BGLoginInfo;
import com.bg.sdk.login.BGLoginInfoManager;

import java.util.List;
import java.util.Map;

public class BGLoginUserUI extends BGUI implements View.OnClickListener {
    private EditText mEtPhone, mEtPwd;
    private HistoryAdapter mHistoryAdapter;
    private ListView mHistoryListView;
    private ImageView mIvMore;
    /**
     * Account and stored password of the history entry last loaded into the fields; login compares
     * against these to decide whether the masked placeholder stands for the stored password.
     */
    private String mSelectAccount;
    private String mSelectPwd;
    long last = 0;

    public BGLoginUserUI(Context context, BGLoginUIListener listener) {
        super(context, listener);

    }

    @Override
    protected View createUI() {
        View view = LayoutInflater.from(context).inflate(BGUIHelper.layoutID("biguo_login_user_view"), null);
        view.findViewById(BGUIHelper.ID("bg_btn_phone")).setOnClickListener(this);
        view.findViewById(BGUIHelper.ID("bg_btn_enter")).setOnClickListener(this);
        view.findViewById(BGUIHelper.ID("bg_tv_forget")).setOnClickListener(this);
        view.findViewById(BGUIHelper.ID("bg_tv_quick")).setOnClickListener(this);
        // Kept final so the text watchers below can show or hide them as the fields change.
        final View clearBtn1 = view.findViewById(BGUIHelper.ID("bg_clear"));
        final View clearBtn2 = view.findViewById(BGUIHelper.ID("bg_clear2"));
        mEtPhone = view.findViewById(BGUIHelper.ID("bg_et_phone"));
        mEtPwd = view.findViewById(BGUIHelper.ID("bg_et_pwd"));
        mHistoryListView = view.findViewById(BGUIHelper.ID("bg_listview"));
        mIvMore = view.findViewById(BGUIHelper.ID("bg_iv_more"));
        clearBtn1.setOnClickListener(this);
        clearBtn2.setOnClickListener(this);
        mIvMore.setOnClickListener(this);
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button shows only while the field holds text; clearing it to empty
                // hides the button again.
                clearBtn1.setVisibility(mEtPhone.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                clearBtn2.setVisibility(mEtPwd.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        ToggleButton tb = view.findViewById(BGUIHelper.ID("bg_tg_look"));
        tb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text, unchecked masks it again.
                if (isChecked) {
                    mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text after the display mode changes.
                mEtPwd.setSelection(mEtPwd.getText().length());
            }
        });
        mHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The "" + turns the first key and first value of the tapped entry into strings,
                // which then become the current selection.
                mSelectAccount = "" + mHistoryAdapter.getDatas().get(i).keySet().toArray()[0];
                mSelectPwd = "" + mHistoryAdapter.getDatas().get(i).values().toArray()[0];
                mEtPhone.setText(mSelectAccount);
                // A non-empty stored password is never shown; the field gets six asterisks, which
                // login swaps back for the stored value. An empty stored password leaves the field
                // blank, so the user must type one.
                mEtPwd.setText(mSelectPwd.length() > 0 ? "******" : "");
                mHistoryListView.setVisibility(View.GONE);
                mIvMore.setImageResource(BGUIHelper.drawableID("ibiguo_arrow_down"));
            }
        });
        // With an empty history the fields stay blank and no adapter is set, so the dropdown list
        // has no rows.
        List<Map<String, String>> infos = BGLoginInfoManager.loadAccountHistory();
        if (infos.size() > 0) {
            String account = "" + infos.get(0).keySet().toArray()[0];
            String pwd = "" + infos.get(0).values().toArray()[0];
            mEtPhone.setText(account);
            mEtPwd.setText(pwd.length() > 0 ? "******" : "");
            mSelectAccount = account;
            mSelectPwd = pwd;
            mHistoryAdapter = new HistoryAdapter(infos);
            mHistoryListView.setAdapter(mHistoryAdapter);
        }

        return view;
    }

    /**
     * Set just before a request is sent and cleared in its callback, so repeated taps on enter
     * while a request is open are ignored.
     */
    boolean isLogining = false;

    @Override
    public void onClick(View view) {
        // Navigation buttons only hand a fixed code to the UI listener; this screen does not
        // switch views itself.
        if (view.getId() == BGUIHelper.ID("bg_btn_phone")) {
            uiListener.onUIChange(4, null);
        } else if (view.getId() == BGUIHelper.ID("bg_btn_enter")) {
            this.login();
        } else if (view.getId() == BGUIHelper.ID("bg_tv_forget")) {
            uiListener.onUIChange(2, null);
        } else if (view.getId() == BGUIHelper.ID("bg_tv_quick")) {
            uiListener.onUIChange(1, null);
        } else if (view.getId() == BGUIHelper.ID("bg_clear")) {
            mEtPhone.setText("");
        } else if (view.getId() == BGUIHelper.ID("bg_clear2")) {
            mEtPwd.setText("");
        } else if (view.getId() == BGUIHelper.ID("bg_iv_more")) {
            // Toggles the history list and flips the arrow icon to match, so the icon always shows
            // which way the list will move next.
            if (mHistoryListView.getVisibility() == View.GONE) {
                mHistoryListView.setVisibility(View.VISIBLE);
                mIvMore.setImageResource(BGUIHelper.drawableID("ibiguo_arrow_up"));
            } else {
                mHistoryListView.setVisibility(View.GONE);
                mIvMore.setImageResource(BGUIHelper.drawableID("ibiguo_arrow_down"));
            }
        }
    }


    private void login() {
        // Both values are trimmed, so input made only of spaces counts as empty and stops with a
        // toast.
        String account = mEtPhone.getText().toString().trim();
        String pwd = mEtPwd.getText().toString().trim();
        if (account.length() == 0) {
            BGLog.toast("请输入手机号码/账号");
            return;
        }
        if (pwd.length() == 0) {
            BGLog.toast("请输入密码");
            return;
        }
        boolean isMd5Password = false;
        // Example: entry {"alice": stored}, fields "alice" and "******": pwd becomes stored and
        // the flag is true. If the account is changed to "bob" or a new password is typed, the
        // typed values are sent with the flag false.
        if (mSelectAccount != null && mSelectAccount.equals(account) && pwd.equals("******")) {
            pwd = mSelectPwd;
            isMd5Password = true;
        }
        if (!isLogining) {
            isLogining = true;
            BGLoginAction.requestLogin(account, pwd, isMd5Password, new BGSDKListener() {
                @Override
                public void onFinish(Map<String, Object> data, String code) {
                    // On "200" the login info under "info" is passed on; otherwise the text under
                    // "msg" plus ":" and the code, e.g. "msg:500", is passed with the same code 6,
                    // so the receiver tells the outcomes apart by argument type.
                    if (code.equals("200")) {
                        BGLoginInfo info = (BGLoginInfo) data.get("info");
                        uiListener.onUIChange(6, info);
                    } else {
                        String msg = (String) data.get("msg");
                        msg += ":" + code;
                        uiListener.onUIChange(6, msg);
                    }
                    // Cleared after either outcome so the user can try again.
                    isLogining = false;
                }
            });
        }

    }

    /**
     * Lists the saved accounts, one row per history map, each row with its own delete button.
     */
    private class HistoryAdapter extends BaseAdapter {
        List<Map<String, String>> datas;


        public HistoryAdapter(List<Map<String, String>> datas) {
            this.datas = datas;

        }

        public List<Map<String, String>> getDatas() {
            return datas;
        }

        public void setDatas(List<Map<String, String>> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Inflates a new row from the application context on every call and shows only the
            // entry's account name, never its password.
            view = LayoutInflater.from(BGSession.getApplicationContext()).inflate(BGUIHelper.layoutID("biguo_login_history_item"), null);
            TextView textView = view.findViewById(BGUIHelper.ID("bg_textview"));

            final String accountName = "" + datas.get(i).keySet().toArray()[0];
            textView.setText(accountName);
            view.findViewById(BGUIHelper.ID("bg_clear")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Deleting asks for confirmation first; cancel only closes the dialog.
                    BGConfirmDialog.show(null, "确认删除[" + accountName + "]记录？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BGLoginInfoManager.delLoginInfo(accountName);
                            // The list is reloaded from storage rather than edited in place, so
                            // the rows always match what is saved.
                            datas = BGLoginInfoManager.loadAccountHistory();
                            mHistoryAdapter.notifyDataSetChanged();
                            BGConfirmDialog.dismiss();
                        }
                    },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    BGConfirmDialog.dismiss();
                                }
                            }
                    );

                }
            });
            return view;
        }
    }
}
