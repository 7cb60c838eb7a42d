// Stand-in for the view accessors that the Kotlin Android Extensions plugin (no longer built)
// generated for layout zftdu_nicvq_lhxkmc.
package kotlinx.android.synthetic.main.zftdu_nicvq_lhxkmc

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bc.wallpaper.jinhong.R

val Activity.jhzw: RelativeLayout get() = findViewById(R.id.jhzw)
val Activity.aicdn: FrameLayout get() = findViewById(R.id.aicdn)
val Activity.szyc_ntust: TextView get() = findViewById(R.id.szyc_ntust)
val Activity.vsslvm: TextView get() = findViewById(R.id.vsslvm)
val Activity.koupu_zlkg: TextView get() = findViewById(R.id.koupu_zlkg)
val Activity.apzypny_ndock: ImageView get() = findViewById(R.id.apzypny_ndock)
