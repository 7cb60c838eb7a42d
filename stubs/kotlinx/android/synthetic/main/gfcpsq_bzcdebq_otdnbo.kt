// Stand-in for the view accessors that the Kotlin Android Extensions plugin (no longer built)
// generated for layout gfcpsq_bzcdebq_otdnbo.
package kotlinx.android.synthetic.main.gfcpsq_bzcdebq_otdnbo

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.bc.wallpaper.jinhong.R

val Activity.mnuko: ImageView get() = findViewById(R.id.mnuko)
val Activity.byhnai: ImageView get() = findViewById(R.id.byhnai)
val Activity.wrmn: TextView get() = findViewById(R.id.wrmn)
val Activity.qozmc_ybihsu: TextView get() = findViewById(R.id.qozmc_ybihsu)
val Activity.xbhctv: ProgressBar get() = findViewById(R.id.xbhctv)
val Activity.hivabo_gqbgm: LinearLayout get() = findViewById(R.id.hivabo_gqbgm)
val Activity.viyw: TextView get() = findViewById(R.id.viyw)
