/*
 * Serves several unrelated jobs through one set of untyped fields. As an options builder it
 * collects values, and build checks that each is present, casts it and validates the running mode
 * against the result listener. Static helpers tint drawables and build colour state lists and
 * layered progress drawables, and getColorStateListById maps drawable ids to colour lists using id
 * arrays kept in the fields. sendRequest first has addCommonParams fill a bundle with app,
 * version, token and heartbeat values, then dispatches it over the RPC client or the IPC client
 * depending on the services version.
 */
package app.facedetector;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import app.facecapture.CallbackDispatcher;

import base.StringConcat;

import content.ContextColors;

import continuations.RequestContinuation;

import core.BaseOptions;

import executors.DirectExecutor;

import gms.GmsMetadata;

import graphics.ColorMath;

import heartbeat.HeartBeatController;
import heartbeat.HeartBeatInfo;
import heartbeat.HeartBeatStorage;
import heartbeat.HeartBeatType;

import inject.Provider;

import installations.InstallationToken;
import installations.Installations;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.concurrent.ExecutionException;

import metadata.AppMetadata;

import platform.ApiRequest;

import rpc.InlineExecutor;
import rpc.IpcClient;
import rpc.IpcRequest;
import rpc.ResponseContinuation;
import rpc.RpcClient;

import taskutil.TaskResult;

import tasks.Task;

import useragent.UserAgentPublisher;

import vision.RunningMode;

import widget.DrawableStates;
import widget.DrawableTint;
import widget.ResourceManager;
import widget.ThemeColors;

public final class FaceDetectorOptionsBuilder {

  // The fields are shared by the several roles of this class; each method casts them to what it needs.
  public Object runningMode;

  public Object minDetectionConfidence;
  public Object resultListener;
  public Object baseOptions;
  public Object errorListener;
  public Object minSuppressionThreshold;

  public FaceDetectorOptionsBuilder() {
  }

  /**
   * Pairs four state sets with colours in the order disabled, pressed, focused, default;
   * ColorStateList takes the first matching set, so the empty set must stay last as the catch-all.
   * Pressed and focused are the theme highlight composited over the given colour.
   */
  public static ColorStateList createColorStateList(Context context, int color) {
    int[] colors;
    int[][] states = new int[4][];
    states[0] = ThemeColors.DISABLED_STATE_SET;
    states[1] = ThemeColors.PRESSED_STATE_SET;
    states[2] = ThemeColors.FOCUSED_STATE_SET;
    states[3] = ThemeColors.EMPTY_STATE_SET;
    int highlight = ThemeColors.getThemeAttrColor(context, 2130968821);
    int disabled = ThemeColors.getDisabledThemeAttrColor(context, 2130968818);
    int pressed = ColorMath.compositeColors(highlight, color);
    int focused = ColorMath.compositeColors(highlight, color);
    colors = new int[]{disabled, pressed, focused, color};
    return new ColorStateList(states, colors);
  }

  /**
   * Linear scan that stops at the first match; an empty array gives false.
   */
  public static boolean contains(int[] values, int value) {
    for (int candidate : values) {
      if (candidate == value) {
        return true;
      }
    }
    return false;
  }

  /**
   * Mutates first so the colour filter lands on this drawable's own state rather than on other
   * drawables sharing it; the filter lookup runs under the DrawableTint class lock.
   */
  public static void tintDrawable(Drawable drawable, int color) {
    PorterDuff.Mode mode = DrawableTint.DEFAULT_MODE;
    int[] states = DrawableStates.STATE_SET;
    Drawable mutated = drawable.mutate();
    PorterDuffColorFilter filter;
    synchronized (DrawableTint.class) {
      filter = ResourceManager.getPorterDuffColorFilter(color, mode);
    }
    mutated.setColorFilter(filter);
  }

  /**
   * Gathers the name of every unset required property into one message, so with base options and
   * running mode both null the exception reads "Missing required properties: baseOptions
   * runningMode". The listeners are not in this check; builder() presets them to empty Optionals.
   */
  public FaceDetectorOptions build() {
    String missing;
    if (baseOptions == null) {
      missing = " baseOptions";
    } else {
      missing = "";
    }
    if (runningMode == null) {
      missing = missing.concat(" runningMode");
    }
    if (minDetectionConfidence == null) {
      missing = StringConcat.concat(missing, " minDetectionConfidence");
    }
    if (minSuppressionThreshold == null) {
      missing = StringConcat.concat(missing, " minSuppressionThreshold");
    }
    if (!missing.isEmpty()) {
      throw new IllegalStateException("Missing required properties:".concat(missing));
    }
    // Each cast assumes the field was set to the matching type; anything else throws
    // ClassCastException here.
    BaseOptions options = (BaseOptions) baseOptions;
    RunningMode mode = (RunningMode) runningMode;
    Float detectionConfidence = (Float) minDetectionConfidence;
    Float suppressionThreshold = (Float) minSuppressionThreshold;
    Optional listener = (Optional) resultListener;
    Optional errors = (Optional) errorListener;
    FaceDetectorOptions faceDetectorOptions = new FaceDetectorOptions(
        options, mode, detectionConfidence, suppressionThreshold, listener, errors);
    // Only the live stream mode delivers its results through the listener.
    if (mode == RunningMode.LIVE_STREAM) {
      if (!listener.isPresent()) {
        throw new IllegalArgumentException("The face detector is in the live stream mode, a user-defined result listener must be provided in FaceDetectorOptions.");
      }
    } else if (listener.isPresent()) {
      // Any mode other than live stream rejects a present result listener, so the object built
      // above is returned only when mode and listener agree.
      throw new IllegalArgumentException("The face detector is in the image or the video mode, a user-defined result listener shouldn't be provided in FaceDetectorOptions.");
    }
    return faceDetectorOptions;
  }

  /**
   * Attaches a CallbackDispatcher, built with this object and the selector 27, to run on the
   * task's completion; the returned task carries whatever that continuation produces.
   */
  public Task handleFailure(Task task) {
    return task.continueWith(new DirectExecutor(), new CallbackDispatcher(this, 27));
  }

  /**
   * Copies the two LinkedHashSet fields, minDetectionConfidence first and then resultListener,
   * into one new list while holding the lock of the runningMode field. Each set's insertion order
   * is kept, and an element present in both sets appears twice.
   */
  public ArrayList getAllTopics() {
    ArrayList arrayList;
    synchronized (runningMode) {
      arrayList = new ArrayList();
      synchronized (runningMode) {
        arrayList.addAll(new ArrayList((LinkedHashSet) minDetectionConfidence));
      }
      synchronized (runningMode) {
        arrayList.addAll(new ArrayList((LinkedHashSet) resultListener));
      }
    }
    return arrayList;
  }

  /**
   * Builds a three-layer drawable of square tiles sized from the given dimension resource, tagging
   * the layers with the background, secondary progress and progress ids so a progress bar can find
   * each one.
   */
  public static LayerDrawable createProgressDrawable(ResourceManager resourceManager, Context context, int dimenId) {
    int dimensionPixelSize = context.getResources().getDimensionPixelSize(dimenId);
    Drawable drawable = resourceManager.getDrawable(context, 2131230817);
    Drawable drawable2 = resourceManager.getDrawable(context, 2131230818);
    BitmapDrawable background;
    BitmapDrawable progress;
    // Reuse a bitmap drawable of the right size, else render the drawable into a new bitmap.
    if (drawable instanceof BitmapDrawable
        && drawable.getIntrinsicWidth() == dimensionPixelSize
        && drawable.getIntrinsicHeight() == dimensionPixelSize) {
      background = (BitmapDrawable) drawable;
      // A separate drawable over the same bitmap, so setting its tile mode below leaves the
      // background untouched.
      progress = new BitmapDrawable(background.getBitmap());
    } else {
      // Renders the drawable into a square ARGB bitmap of that size; background and progress then
      // share this one bitmap.
      Bitmap bitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      drawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
      drawable.draw(canvas);
      background = new BitmapDrawable(bitmap);
      progress = new BitmapDrawable(bitmap);
    }
    Shader.TileMode tileModeX = Shader.TileMode.REPEAT;
    // Only the progress layer repeats horizontally.
    progress.setTileModeX(tileModeX);
    BitmapDrawable secondaryProgress;
    if (drawable2 instanceof BitmapDrawable && drawable2.getIntrinsicWidth() == dimensionPixelSize && drawable2.getIntrinsicHeight() == dimensionPixelSize) {
      secondaryProgress = (BitmapDrawable) drawable2;
    } else {
      Bitmap bitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      drawable2.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
      drawable2.draw(canvas);
      secondaryProgress = new BitmapDrawable(bitmap);
    }
    // Array order is drawing order: background at the bottom, progress on top.
    LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{background, secondaryProgress, progress});
    layerDrawable.setId(0, android.R.id.background);
    layerDrawable.setId(1, android.R.id.secondaryProgress);
    layerDrawable.setId(2, android.R.id.progress);
    return layerDrawable;
  }

  /**
   * Resolves a drawable id to its tint list through a fixed chain of checks; ids listed in the int
   * arrays held by runningMode, resultListener and errorListener are tried after the fixed ids,
   * and an id matching nothing returns null.
   */
  public ColorStateList getColorStateListById(Context context, int id) {
    if (id == 2131230774) {
      return ContextColors.getColorStateList(context, 2131099669);
    }
    if (id == 2131230820) {
      return ContextColors.getColorStateList(context, 2131099672);
    }
    if (id == 2131230819) {

      int[][] states = new int[3][];
      int[] colors = new int[3];

      ColorStateList thumbColors = ThemeColors.getThemeAttrColorStateList(context, 2130968854);
      // Without a stateful theme list, all three colours come from theme attributes; with one, the
      // disabled and default colours come from that list and only the checked colour from the
      // attribute.
      if (thumbColors == null || !thumbColors.isStateful()) {

        states[0] = ThemeColors.DISABLED_STATE_SET;
        colors[0] = ThemeColors.getDisabledThemeAttrColor(context, 2130968854);
        states[1] = ThemeColors.CHECKED_STATE_SET;
        colors[1] = ThemeColors.getThemeAttrColor(context, 2130968820);
        states[2] = ThemeColors.EMPTY_STATE_SET;
        colors[2] = ThemeColors.getThemeAttrColor(context, 2130968854);
        return new ColorStateList(states, colors);
      }

      states[0] = ThemeColors.DISABLED_STATE_SET;
      colors[0] = thumbColors.getColorForState(states[0], 0);
      states[1] = ThemeColors.CHECKED_STATE_SET;
      colors[1] = ThemeColors.getThemeAttrColor(context, 2130968820);
      states[2] = ThemeColors.EMPTY_STATE_SET;
      colors[2] = thumbColors.getDefaultColor();
      return new ColorStateList(states, colors);
    }
    if (id == 2131230762) {
      return createColorStateList(context, ThemeColors.getThemeAttrColor(context, 2130968818));
    }
    if (id == 2131230756) {
      return createColorStateList(context, 0);
    }
    if (id == 2131230761) {
      return createColorStateList(context, ThemeColors.getThemeAttrColor(context, 2130968816));
    }
    // The two nested checks send both 2131230815 and 2131230816 to the colour list returned at the
    // end.
    if (id != 2131230815) {
      if (id != 2131230816) {
        if (contains((int[]) runningMode, id)) {
          return ThemeColors.getThemeAttrColorStateList(context, 2130968822);
        }
        if (contains((int[]) resultListener, id)) {
          return ContextColors.getColorStateList(context, 2131099668);
        }
        if (contains((int[]) errorListener, id)) {
          return ContextColors.getColorStateList(context, 2131099667);
        }
        if (id == 2131230812) {
          return ContextColors.getColorStateList(context, 2131099670);
        }
        return null;
      }
    }
    return ContextColors.getColorStateList(context, 2131099671);
  }

  /**
   * Fills the bundle in place with request parameters: scope, sender (also sent as subtype), app
   * id, services and OS versions, app version code and name, an app name hash, the installation
   * auth token and id, client version, and heartbeat values when one is due. The token and id are
   * obtained through TaskResult.await.
   */
  public void addCommonParams(String sender, String scope, Bundle bundle)
      throws ExecutionException, InterruptedException {

    bundle.putString("scope", scope);
    bundle.putString("sender", sender);
    bundle.putString("subtype", sender);
    ApiRequest apiRequest = (ApiRequest) baseOptions;
    apiRequest.ensureNotDeleted();
    bundle.putString(
            "gmp_app_id", apiRequest.options.applicationId
    );
    AppMetadata metadata = (AppMetadata) runningMode;
    int gmsVersionCode;
    // The services version is cached in the metadata object under its lock; zero means not read
    // yet, so if the com.google.android.gms package is missing it stays zero, is looked up again
    // on the next call, and "0" is sent.
    synchronized (metadata) {
      if (metadata.gmsVersionCode == 0) {
        PackageInfo packageInfo = metadata.getPackageInfo("com.google.android.gms");
        if (packageInfo != null) {
          metadata.gmsVersionCode = packageInfo.versionCode;
        }
      }
      gmsVersionCode = metadata.gmsVersionCode;
    }
    bundle.putString("gmsv", Integer.toString(gmsVersionCode));
    bundle.putString("osv", Integer.toString(Build.VERSION.SDK_INT));
    bundle.putString("app_ver", ((AppMetadata) runningMode).getAppVersionCode());
    AppMetadata versionMetadata = (AppMetadata) runningMode;
    String appVersionName;
    synchronized (versionMetadata) {
      // Version info is loaded lazily while appVersionName is null; the check and the read share
      // one lock, so another thread never sees a half-loaded value.
      if (((String) versionMetadata.appVersionName) == null) {
        versionMetadata.loadAppVersionInfo();
      }
      appVersionName = (String) versionMetadata.appVersionName;
    }
    bundle.putString("app_ver_name", appVersionName);
    apiRequest = (ApiRequest) baseOptions;
    apiRequest.ensureNotDeleted();
    String appName = apiRequest.name;
    String appNameHash = "[HASH-ERROR]";
    try {
      // SHA-1 of the app name's bytes in the default charset, Base64-encoded; if the algorithm is
      // unavailable the placeholder "[HASH-ERROR]" is sent instead.
      appNameHash =
              Base64.encodeToString(
                      MessageDigest.getInstance("SHA-1").digest(appName.getBytes()), 11);
    } catch (NoSuchAlgorithmException ignored) {
    }
    bundle.putString("firebase-app-name-hash", appNameHash);
    // A failed token fetch is only logged and an empty token is skipped, so the request still goes
    // out, just without the auth value.
    try {
      String authToken = ((InstallationToken) TaskResult.await(((Installations) errorListener).getToken())).token;
      if (TextUtils.isEmpty(authToken)) {
        Log.w("FirebaseMessaging", "FIS auth token is empty");
      } else {
        bundle.putString("Goog-Firebase-Installations-Auth", authToken);
      }
    } catch (InterruptedException | ExecutionException e) {
      Log.e("FirebaseMessaging", "Failed to get FIS auth token", e);
    }
    // Unlike the token, a failure fetching the id is not caught here; it leaves this method and
    // sendRequest turns it into a failed task.
    bundle.putString("appid", (String) TaskResult.await(((Installations) errorListener).getId()));
    String clientVersion = "fcm-" + "24.1.1";
    bundle.putString("cliv", clientVersion);
    HeartBeatInfo heartBeatInfo = (HeartBeatInfo) ((Provider) resultListener).get();
    UserAgentPublisher userAgentPublisher = (UserAgentPublisher) ((Provider) minSuppressionThreshold).get();
    // Without either provider's value the heartbeat fields are left out and the bundle is
    // complete.
    if (heartBeatInfo == null || userAgentPublisher == null) {
      return;
    }
    HeartBeatController controller = (HeartBeatController) heartBeatInfo;
    HeartBeatType heartBeatType;
    // When storage reports a heartbeat due, the current date is committed as the last used date
    // before reporting GLOBAL; otherwise the type is NONE and no heartbeat fields are added.
    synchronized (controller) {
      long currentTimeMillis = System.currentTimeMillis();
      HeartBeatStorage storage = (HeartBeatStorage) controller.storageProvider.get();
      boolean shouldSend;
      synchronized (storage) {
        shouldSend = storage.shouldSendHeartBeat(currentTimeMillis);
      }
      if (shouldSend) {
        synchronized (storage) {
          String date = storage.formatDate(System.currentTimeMillis());
          storage.preferences.edit().putString("last-used-date", date).commit();
          storage.updateUsedDate(date);
        }
        heartBeatType = HeartBeatType.GLOBAL;
      } else {
        heartBeatType = HeartBeatType.NONE;
      }
    }

    if (heartBeatType != HeartBeatType.NONE) {
      bundle.putString("Firebase-Client-Log-Type", Integer.toString(heartBeatType.getCode()));
      bundle.putString("Firebase-Client", userAgentPublisher.getUserAgent());
    }
  }

  /**
   * Returns a task for the request; an interrupted or failed parameter step comes back as a failed
   * task rather than as a thrown exception.
   */
  public Task sendRequest(String sender, String scope, Bundle bundle) {
    try {
      addCommonParams(sender, scope, bundle);
      Task task;
      RpcClient rpcClient = (RpcClient) minDetectionConfidence;
      GmsMetadata gmsMetadata = rpcClient.metadata;
      int gmsVersionCode = gmsMetadata.getGmsVersionCode();
      InlineExecutor executor = InlineExecutor.INSTANCE;

      // Older Play services are reached through the RPC client, newer ones through the IPC client.
      if (gmsVersionCode < 12000000) {
        // With no instance-id implementation the request fails at once with
        // MISSING_INSTANCEID_SERVICE.
        if (gmsMetadata.getIidImplementation() != 0) {
          task = rpcClient.sendViaService(bundle).continueWithTask(executor, new RequestContinuation(5, rpcClient, bundle));
        } else {
          task = TaskResult.forException(new IOException("MISSING_INSTANCEID_SERVICE"));
        }
      } else {
        IpcClient ipcClient = IpcClient.getInstance(rpcClient.context);
        int requestId;
        // The id is read and incremented under the client's lock, so concurrent senders never
        // share a request id.
        synchronized (ipcClient) {
          requestId = ipcClient.nextRequestId;
          ipcClient.nextRequestId = requestId + 1;
        }
        task =
                ipcClient.sendRequest(new IpcRequest(requestId, 1, bundle, 1))
                        .continueWith(executor, ResponseContinuation.INSTANCE);
      }
      return task;
    } catch (InterruptedException | ExecutionException e) {
      return TaskResult.forException(e);
    }
  }
}
