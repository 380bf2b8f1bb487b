/*
 * Reports the device's AdServices SDK extension version, or 0 on devices below API level 30.
 */
package app.sdk

import android.os.Build
import android.os.ext.SdkExtensions
import androidx.annotation.RequiresApi
import androidx.annotation.DoNotInline

object ExtensionVersion {

    fun extensionVersion(): Int {
        // Older devices take the 0 branch and never reach the SdkExtensions call.
        return if (Build.VERSION.SDK_INT >= 30) {
            Sdk30Extensions.extensionVersion()
        } else 0
    }

    @RequiresApi(30)
    object Sdk30Extensions {
        // 1000000 is the AdServices SDK extension
        @DoNotInline
        fun extensionVersion(): Int = SdkExtensions.getExtensionVersion(1000000)
    }
}
