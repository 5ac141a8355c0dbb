/* Stand-in for the unserved UMeng share SDK (stubs/): the WeChat callback screen, a plain Activity. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
