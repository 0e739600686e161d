/*
 * Builds a test panel where the user picks an ad type and types a parameter, then asks
 * ULAdv233Union to show that ad. initView must run first. It registers the result listener, fills
 * the type tables through initData, builds the rows and attaches the click handler. A click turns
 * the chosen label into an event name and dispatches it with the typed parameter. Results arrive
 * on eventShow233UnionAdvCallBack and appear in the top text view, and removeView drops that
 * listener and empties the views.
 */
package cn.norrovia.module.modulecheck;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.norrovia.base.ULLog;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;

import java.util.HashMap;

public class MCULAdv233Union extends MCULBase {

    private static final String TAG = "MCULAdv233Union";

    private LinearLayout inputLayout;
    private LinearLayout actionLayout;
    private LinearLayout ul233UnionAdvLayout;
    private Activity mainActivity;
    private TextView textCallback, textModuleName, textAction;
    /**
     * advTypeArray gives the spinner labels in display order, and advTypeMap maps each label to
     * the suffix used in the event name. For example, 插屏 maps to Inter, which gives
     * eventShow233UnionInterAdv. Both are filled by initData.
     */
    private String[] advTypeArray;
    private HashMap<String, String> advTypeMap;
    /**
     * Mirrors the parameter box. It stays null until the first edit, and onClick turns a null into
     * an empty string.
     */
    private String paramEditInfo;
    /**
     * The label last chosen in the spinner, which onClick maps through advTypeMap.
     */
    private String selectType;
    private final String textAdv = "233联运广告:";


    public MCULAdv233Union() {
    }

    @Override
    public View getGroupLayout() {
        return ul233UnionAdvLayout;
    }

    @Override
    public void initView() {
        // Taken from MCULManager.sActivity only while no activity is set, so an activity set
        // earlier is kept.
        if (mainActivity == null) {
            mainActivity = MCULManager.sActivity;
        }

        // These two calls must come before the views are built, because the adapter below reads
        // advTypeArray.
        addBackListener();
        initData();

        ul233UnionAdvLayout = MCULModuleLayoutCreater.getModuleCommonLayout(mainActivity);

        textCallback = MCULModuleLayoutCreater.getModuleCommonText(mainActivity);
        MCULModuleLayoutCreater.setInterceptListener(textCallback);

        inputLayout = MCULModuleLayoutCreater.getSameLayout(mainActivity);
        textModuleName = MCULModuleLayoutCreater.getSameText(mainActivity, textAdv);

        //广告类型Spinner
        Spinner spinner = new Spinner(mainActivity);
        // Zero width with weight 2 gives the spinner its share of the row's spare width, next to
        // the name text and the edit box.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2);
        spinner.setGravity(Gravity.CENTER);
        spinner.setLayoutParams(params);
        ArrayAdapter arrayAdapter = new ArrayAdapter(mainActivity, android.R.layout.simple_spinner_item, advTypeArray);
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
                TextView textView = (TextView) view;
                textView.setTextSize(10.0f);//字体大小
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
                // index is the adapter position, which lines up with advTypeArray because the
                // adapter was built from that array.
                selectType = advTypeArray[index];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                ULLog.i(TAG, "onNothingSelected");
            }
        });

        //参数编辑框
        EditText editText = MCULModuleLayoutCreater.getSameEdit(mainActivity, "请输入参数");
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.addTextChangedListener(new TextWatcher() {//对内容编辑的监听
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each edit first clears the value, and onTextChanged then stores the whole
                // current text, so paramEditInfo holds the full field and not just the changed
                // part.
                paramEditInfo = "";
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                paramEditInfo = charSequence.toString();//输入框实时内容
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        inputLayout.addView(textModuleName);
        inputLayout.addView(MCULModuleLayoutCreater.getBlankView(mainActivity));
        inputLayout.addView(spinner);
        inputLayout.addView(MCULModuleLayoutCreater.getBlankView(mainActivity));
        inputLayout.addView(editText);

        ul233UnionAdvLayout.addView(textCallback);
        ul233UnionAdvLayout.addView(inputLayout);


        actionLayout = MCULModuleLayoutCreater.getSameLayout(mainActivity);
        textAction = MCULModuleLayoutCreater.getSameText(mainActivity, "点击展示");
        View blankView = MCULModuleLayoutCreater.getBlankView(mainActivity);
        // Weight 5 on this spacer takes most of the row's width and places it before the action
        // text.
        blankView.setLayoutParams(new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT, 5));
        actionLayout.addView(blankView);
        actionLayout.addView(textAction);
        ul233UnionAdvLayout.addView(actionLayout);

        // The click handler is attached last, once textAction exists.
        onClick();
    }

    private void addBackListener() {
        ULEventDispatcher.getInstance().addEventListener("eventShow233UnionAdvCallBack", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(final ULEvent event) {
                // Stops other listeners of this event from handling it. It then posts the update
                // to the UI thread, because Android views may only be changed there. event.data is
                // cast to String.
                event.stopImmediatePropagation();
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textCallback.setText((String) event.data);
                    }
                });
            }
        });
    }

    @Override
    public void removeView() {
        ULLog.i(TAG, "removeView:");
        // Undoes initView by dropping the result listener first and then emptying both containers.
        removeEventListener();
        if (inputLayout != null) {
            inputLayout.removeAllViews();
            inputLayout.removeAllViewsInLayout();
        }
        if (ul233UnionAdvLayout != null) {
            ul233UnionAdvLayout.removeAllViews();
            ul233UnionAdvLayout.removeAllViewsInLayout();
        }
    }

    private void removeEventListener() {
        // Removes the whole entry for this event name from the dispatcher's map, whatever that
        // entry holds, and not only this panel's callback.
        if (ULEventDispatcher.getInstance().eventsMap.containsKey("eventShow233UnionAdvCallBack")) {
            ULEventDispatcher.getInstance().eventsMap.remove("eventShow233UnionAdvCallBack");
        }
    }

    @Override
    public void updateUi() {
    }

    @Override
    public void onClick() {
        textAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ULAdv233Union registers show listeners only for Inter and Video, so the default
                // label is stopped here with a toast.
                if ("默认".equals(selectType)) {
                    ULTool.showToast(mainActivity, "测试模块", "请先选择要展示的广告");
                    return;
                }
                // An untouched box leaves paramEditInfo null. Sending an empty string instead
                // makes ULAdv233Union look up a key ending in "_", for example
                // ULAdv233UnionInter_.
                if (paramEditInfo == null) {
                    paramEditInfo = "";
                }
                openAdv(advTypeMap.get(selectType));
            }
        });
    }

    private void openAdv(String advType) {
        JsonObject jsonObject = new JsonObject();
        // Both flags travel in the same object that ULAdv233Union hands on to the ad object's
        // showAdv.
        jsonObject.set("isModuleCheck", true);
        jsonObject.set("isStopDispatch", true);
        jsonObject.set("param", paramEditInfo);
        // The event name is built from the mapped suffix. For example, choosing 视频 with parameter
        // 7 dispatches eventShow233UnionVideoAdv carrying param 7, and ULAdv233Union turns that
        // into the ad key ULAdv233UnionVideo_7.
        if (!ULEventDispatcher.getInstance().dispatchEventWith("eventShow233Union" + advType + "Adv", jsonObject)) {
            // A false return from dispatchEventWith is reported by a toast that points to the cop
            // configuration of this ad module.
            Toast.makeText(MCULManager.sActivity, "请检查cop是否配置该广告模块!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initData() {
        // Index 0 is the default label, so the spinner starts on the one entry that onClick
        // refuses.
        advTypeArray = new String[]{"默认", "插屏", "视频"};
        advTypeMap = new HashMap<>();
        advTypeMap.put("默认", "default");
        advTypeMap.put("插屏", "Inter");
        advTypeMap.put("视频", "Video");
    }
}
