package com.sollevik.dianxiangypt;

import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.sollevik.dianxiangypt.activity.Harness;
import com.sollevik.dianxiangypt.activity.HomeActivity;
import com.sollevik.dianxiangypt.bean.Category;

/** The start command: launches the app against stubs/server, prints the home screen, writes target/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		final HomeActivity home = Harness.launch(true);
		Harness.locate("河南省", "郑州", "河南省郑州市金水区");
		Harness.waitForHome(home);
		Harness.waitFor(() -> ((ImageView) home.findViewById(R.id.banner1_iv)).getDrawable() != null);
		System.out.println("title: " + ((TextView) home.findViewById(R.id.title_tv_center)).getText());
		System.out.println("city: " + ((TextView) home.findViewById(R.id.show_tv1)).getText());
		GridView gv = home.findViewById(R.id.home_gv);
		for (int i = 0; i < gv.getCount(); i++) {
			System.out.println("category: " + ((Category) gv.getAdapter().getItem(i)).getName());
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		View root = home.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: target/home.png");
	}
}
