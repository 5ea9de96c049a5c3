/*
 * Grants location and launches the home screen against the stub server, then feeds it a fixed
 * position. It waits until the home data and the first banner image have loaded. It then prints
 * the title, the city, every category name, and the latest dialog and toast, and renders the
 * window into a bitmap for the saved picture.
 */
package com.sollevik.dianxiangypt;

import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;

import android.app.AlertDialog;
import android.graphics.*;
import android.view.View;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import com.sollevik.dianxiangypt.activity.*;
import com.sollevik.dianxiangypt.bean.Category;

/** The start command: the app against stubs/server; prints the home screen and writes target/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		HomeActivity home = Harness.launch(true);
		Harness.locate("河南省", "郑州", "河南省郑州市金水区");
		Harness.waitForHome(home);
		// Waits for the banner image as well, so the picture is not taken before the image
		// appears.
		Harness.waitFor(() -> ((ImageView) home.findViewById(R.id.banner1_iv)).getDrawable() != null);
		System.out.println("title: " + ((TextView) home.findViewById(R.id.title_tv_center)).getText()
				+ "\ncity: " + ((TextView) home.findViewById(R.id.show_tv1)).getText());
		GridView gv = home.findViewById(R.id.home_gv);
		for (int i = 0; i < gv.getCount(); i++) {
			System.out.println("category: " + ((Category) gv.getAdapter().getItem(i)).getName());
		}
		// waitForHome has already waited for a dialog to exist, so getLatestAlertDialog is
		// non-null here.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage()
				+ "\ntoast: " + ShadowToast.getTextOfLatestToast());
		View root = home.getWindow().getDecorView();
		// createBitmap throws on a zero width or height, so this relies on the window having been
		// laid out during setup.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must already exist, or FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
