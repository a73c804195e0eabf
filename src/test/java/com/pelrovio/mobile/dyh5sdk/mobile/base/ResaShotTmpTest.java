package com.pelrovio.mobile.dyh5sdk.mobile.base;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.pelrovio.mobile.h5sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResaShotTmpTest {
	void shot(View v, String name) throws Exception {
		v.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.AT_MOST));
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		Bitmap b = Bitmap.createBitmap(Math.max(1, v.getMeasuredWidth()), Math.max(1, v.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
		b.eraseColor(0xFF808080);
		v.draw(new Canvas(b));
		FileOutputStream o = new FileOutputStream("/tmp/resa/" + name + ".png");
		b.compress(Bitmap.CompressFormat.PNG, 100, o);
		o.close();
	}
	View frame(LayoutInflater inf, int inner) {
		View f = inf.inflate(R.layout.tfz_pay_frame, null);
		ScrollView s = (ScrollView) f.findViewById(R.id.tfz_frame_scroll);
		if (inner != 0) { s.removeAllViews(); s.addView(inf.inflate(inner, null)); }
		return f;
	}
	@Test
	public void shots() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		c.setTheme(R.style.tfz_LoginDialog);
		LayoutInflater inf = LayoutInflater.from(c);
		shot(inf.inflate(R.layout.tfz_login, null), "login");
		View lp = inf.inflate(R.layout.tfz_login, null);
		lp.findViewById(R.id.tfz_login_progress).setVisibility(View.VISIBLE);
		shot(lp, "login_progress");
		shot(inf.inflate(R.layout.tfz_forget_password, null), "forget_password");
		shot(frame(inf, 0), "pay_frame");
		shot(frame(inf, R.layout.tfz_forgetpwd_layout), "forgetpwd");
		shot(frame(inf, R.layout.tfz_account_register_phone), "register_phone");
		shot(frame(inf, R.layout.tfz_pay_pass), "pay_pass");
		shot(inf.inflate(R.layout.tfz_pay_fragement_money, null), "money");
		View k = inf.inflate(R.layout.tfz_pay_fragement_kinds, null);
		k.findViewById(R.id.tfz_weChatButton).setSelected(true);
		shot(k, "kinds");
		shot(inf.inflate(R.layout.agreement, null), "agreement");
		shot(inf.inflate(R.layout.tfz_notificationbar, null), "notif");
		shot(inf.inflate(R.layout.tfz_version_update, null), "version");
		shot(inf.inflate(R.layout.tfz_frame, null), "frame");
	}
}
