/*
 * Ties one video ad slot of the ad SDK to the ad manager's lifecycle. The constructor registers
 * the slot as a video ad, and receiveInitState records whether the SDK started. When it has not
 * started, showAdv reports a skip; otherwise it parses the slot argument as a position and shows
 * the video. The anonymous VideoAdCallback does the rest: it toggles the opened state and game
 * sound, records each event, and reports click, success or failure, and close to ULAdvManager.
 * clicked and completed are shared between showAdv and that callback and are reset at the start of
 * each show.
 */
package cn.norrovia.module.sdk;

import cn.norrovia.base.ULLog;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.base.adv.ULAdvObjectBase;
import cn.norrovia.base.adv.ULAdvRecord;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.meta.android.mpg.cm.MetaAd;
import com.meta.android.mpg.cm.api.VideoAdCallback;

public class ULAdv233UnionVideo extends ULAdvObjectBase {

  private static final String TAG = "ULAdv233UnionVideo";

  /**
   * Makes only the first click of a show reach ULAdvManager; showAdv resets it to false.
   */
  private boolean clicked = false;
  /**
   * Set by onVideoReward; onVideoClose combines it with its finished flag to choose between
   * success and failure.
   */
  private boolean completed = false;

  public ULAdv233UnionVideo(String arg) {
    // The third argument joins the class name, an underscore and arg, so arg "3" gives
    // "ULAdv233UnionVideo_3".
    super(
        arg,
        ULAdvManager.typeExp.video.name(),
        String.format("%s%s%s", ULAdv233UnionVideo.class.getSimpleName(), "_", arg));

    setStatisticsAdvertiser(ULAdv233Union.NORMAL_ADVERTISER);
  }

  /** 渠道广告不做分离加载和显示 */
  @Override
  protected void loadAdv() {}

  @Override
  protected void initAdv() {

    // Sets preload state 1 directly; loadAdv is empty, so nothing is fetched ahead and the video
    // is requested only in showAdv.
    this.setPreLoadState(1);
  }

  @Override
  protected void receiveMainActivityCreate() {}

  @Override
  protected void receiveSetVersion() {

    initAdv();
  }

  @Override
  public void onInitModule() {}

  @Override
  public JsonObject onResultChannelInfo(JsonObject object) {

    return null;
  }

  @Override
  public void closeAdv(JsonValue value) {}

  @Override
  public String getMainClassName() {

    return ULAdv233Union.class.getSimpleName();
  }

  @Override
  public String onJsonAPI(String json) {

    return null;
  }

  @Override
  public String onJsonRpcCall(String json) {

    return null;
  }

  @Override
  public void onDisposeModule() {}

  @Override
  public void receiveInitState(boolean initState) {

    this.initState = initState;
    // Only a successful init runs initAdv; a failed one just stores false, which makes each later
    // showAdv report a skip.
    if (initState) initAdv();
  }

  @Override
  public void showAdv(final JsonObject object) {

    if (!initState) {
      ULLog.e(TAG, "sdk未初始化，或初始化失败");
      ULAdvManager.onAdvObjectLifeCycleSkip(getAdvKey(), "sdk未初始化，或初始化失败", object);

      return;
    }

    setShowData(object);
    ULAdvManager.onAdvObjectLifeCycleRequest(getAdvKey());

    ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(TAG, "showAdv", getArg()));

    setOpened(true);

    // The same instance serves every show, so flags left over from the previous video must be
    // cleared before the new callback can set them.
    clicked = false;
    completed = false;

    // Arg "3" gives position 3; a non-numeric arg such as "abc" prints the exception and leaves
    // position 0.
    int pos = 0;// 广告位

    try {
      pos = Integer.parseInt(getArg());
    } catch (Exception e) {
      e.printStackTrace();
    }

    MetaAd.showVideoAd(NorroViaManager.getGameActivity(), pos, new VideoAdCallback() {

      // Only logs and records the skip; nothing is reported to ULAdvManager here.
      @Override
      public void onVideoShowSkip() {

        // 广告跳过

        ULLog.i(TAG, "onVideoShow");

        ULAdvRecord.getInstance()
            .upDateAdvRecord(
                ULAdvRecord.getInstance().getRecordFormat(TAG, "showAdv", "onVideoShowSkip", getArg()));
      }

      @Override
      public void onVideoShow() {
        ULLog.i(TAG, "onVideoShow");

        ULAdvRecord.getInstance()
            .upDateAdvRecord(
                ULAdvRecord.getInstance().getRecordFormat(TAG, "showAdv", "onVideoShow", getArg()));

        // Game sound stays paused until onVideoClose resumes it.
        ULAdvManager.pauseSound();

        setOpened(true);
      }

      @Override
      public void onVideoShowFail(String errorMsg) {

        ULLog.e(TAG, "onVideoShowFail:" + errorMsg);

        ULAdvRecord.getInstance()
            .upDateAdvRecord(
                ULAdvRecord.getInstance()
                    .getRecordFormat(TAG, "showAdv", "onVideoShowFail", getArg(), errorMsg));

        // A failed show is reported as a skip with the saved show data, not as a lifecycle
        // failure, and it also raises this key's fail count.
        onLoadFailMsg = errorMsg;
        setOpened(false);

        dispatchFailMsgToMc("eventShow233UnionAdvCallBack", errorMsg);

        advSkip(getShowData(), errorMsg);

        ULAdvManager.addAdvFailCount(getAdvKey());
      }

      @Override
      public void onVideoReward() {

        ULLog.i(TAG, "onVideoReward");

        ULAdvRecord.getInstance()
            .upDateAdvRecord(
                ULAdvRecord.getInstance()
                    .getRecordFormat(TAG, "showAdv", "onVideoReward", getArg()));

        // Only recorded here; the success report is made later in onVideoClose.
        completed = true;
      }

      @Override
      public void onVideoClose(boolean finished) {

        ULLog.i(TAG, "onVideoClose:" + finished);

        ULAdvRecord.getInstance()
            .upDateAdvRecord(
                ULAdvRecord.getInstance().getRecordFormat(TAG, "showAdv", "onVideoClose", getArg()));

        setOpened(false);
        ULAdvManager.resumeSound();

        // Either signal counts as success: a reward with finished false still reports a show,
        // while neither reports "adv not play complete".
        if (completed || finished) {
          ULAdvManager.onAdvObjectLifeCycleShow(getAdvKey(), "show adv success", null, getShowData());
        } else {
          ULAdvManager.onAdvObjectLifeCycleFail(
              getAdvKey(), "adv not play complete", getShowData());
        }

        // Close is reported after the success or failure report, in both branches.
        ULAdvManager.onAdvObjectLifeCycleClose(getAdvKey(), getShowData());
      }

      @Override
      public void onVideoClick() {

        ULLog.i(TAG, "onVideoClick");

        // Recorded under the "initAdv" label, while every other event of this callback uses
        // "showAdv".
        ULAdvRecord.getInstance()
            .upDateAdvRecord(
                ULAdvRecord.getInstance()
                    .getRecordFormat(TAG, "initAdv", "onVideoClick", getArg()));

        if (!clicked) {
          clicked = true;

          ULAdvManager.onAdvObjectLifeCycleClick(getAdvKey(), "click adv", null, getShowData());
        }
      }
    });
  }
}
