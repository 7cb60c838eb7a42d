// Stand-in for the view accessors that the Kotlin Android Extensions plugin (no longer built)
// generated for layout woclfqv_lzqnvjg.
package kotlinx.android.synthetic.main.woclfqv_lzqnvjg

import android.app.Activity
import android.widget.RelativeLayout
import com.bc.wallpaper.jinhong.R
import com.ui.widget.CountNumberView

val Activity.kegcu_gcodqs: RelativeLayout get() = findViewById(R.id.kegcu_gcodqs)
val Activity.qgorxmn: CountNumberView get() = findViewById(R.id.qgorxmn)
