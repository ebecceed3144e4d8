/*
 * Signs every outgoing request with headers built from a per-instance nonce, a UTC timestamp and
 * stored account data. intercept reads the timestamp once and adds Nonce, Created, UserID and an
 * MD5 Signature from createSignature. It then appends the PXManager headers and forwards the
 * request. MiratiaToken computes a similar digest but packs it into a Base64 JSON token. The nonce
 * is fixed at construction, so all requests and tokens from one instance share it.
 */
package com.dratatia.miratia.di

import android.content.Context
import android.preference.PreferenceManager
import android.util.Base64
import com.dratatia.miratia.util.AuthenticationManager
import com.dratatia.miratia.util.DeviceHelper
import com.dratatia.miratia.util.ProfileHelper
import com.dratatia.miratia.util.ServiceHelper
import com.perimeterx.msdk.PXManager
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

@Singleton
class MiratiaHeadersInterceptor @Inject constructor(private val mContext: Context
) : Interceptor {

    private val nonce: String

    init {
        nonce = createNonce()
    }

    private fun getUserId(): String {
          return ProfileHelper.getUserId(mContext).toString()
    }

    private fun createNonce(): String {
        val rnd = SecureRandom()
        // The length is 10 plus a value from 0 to 9, giving 10 to 19 characters, each drawn
        // uniformly from the 62-character text alphabet. The post-decrement loop runs exactly
        // length times.
        var length: Int = 10 + rnd.nextInt(10)

        val builder = StringBuilder()

        while (length-- != 0) {
            val character: Int = (rnd.nextInt(text.length))
            builder.append(text[character])
        }

        return builder.toString()
    }

    private val date: String
        get() {
            // A new formatter on every read avoids sharing one SimpleDateFormat, which is not
            // thread-safe, across concurrent requests. The result has second precision in UTC.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            return sdf.format(Date())
        }

    private fun createSignature(date: String): String {
        // The last component depends on account state. A user id of 0 signs only nonce, date and
        // app id. A user without a stored email adds the device id, and anyone else adds the
        // access key. A null app id or access key is formatted as the text null.
        val raw: String = if (ProfileHelper.getUserId(mContext) == 0) {
            String.format("%s%s%s", nonce, date, getAppId(mContext))
        } else if (getEmail(mContext) == null) {
            String.format("%s%s%s%s", nonce, date, getAppId(mContext),
                    DeviceHelper.id(mContext))
        } else {
            String.format("%s%s%s%s", nonce, date, getAppId(mContext), getAccessKey())
        }
        var hex: String? = null

        try {
            val messageDigest: MessageDigest = MessageDigest.getInstance("MD5")
            val bytesOfMessage: ByteArray = raw.toByteArray(Charset.forName("UTF-8"))

            val digest: ByteArray = messageDigest.digest(bytesOfMessage)
            hex = ServiceHelper.toHex(digest)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        // If the digest failed, hex is still null and the request aborts here with
        // NullPointerException instead of being sent unsigned.
        val signature = hex ?: throw NullPointerException()
        return signature
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        val requestBuilder: Request.Builder = originalRequest.newBuilder()
        if (getEmail(mContext) != null) {
            requestBuilder.addHeader("Email", getEmail(mContext) ?: "")
        }
        // The date is read once so the Created header and the signature use the same second.
        // Calling the getter twice could cross a second boundary and make them disagree.
        val date: String = date
        requestBuilder.addHeader("Nonce", nonce)
                .addHeader("Created", date)
                .addHeader("UserID", getUserId())
                .addHeader("Signature", createSignature(date))
        // addHeader appends instead of replacing, so these headers sit alongside any header of the
        // same name already on the request.
        PXManager.httpHeaders().entries.forEach { kv ->
            requestBuilder.addHeader(kv.key, kv.value)

        }

        val request: Request = requestBuilder.build()

        return chain.proceed(request)
    }

    val MiratiaToken: String
        get() {
            val json = JSONObject()
            val date: String = date
            // Unlike createSignature, this always appends the access key, whatever the user id or
            // email state.
            val raw: String = String.format("%s%s%s%s", nonce, date,
                    getAppId(mContext), getAccessKey())
            var hex: String? = null

            try {
                val messageDigest: MessageDigest = MessageDigest.getInstance("MD5")
                val bytesOfMessage: ByteArray = raw.toByteArray(Charset.forName("UTF-8"))

                val digest: ByteArray = messageDigest.digest(bytesOfMessage)
                hex = ServiceHelper.toHex(digest)
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            json.put("userId", getUserId())
            json.put("nonce", nonce)
            json.put("created", date)
            json.put("signature", hex)
            val token: String = json.toString()

            // URL_SAFE swaps + and / for - and _, and NO_WRAP drops line breaks, so the token
            // stays a single line usable in a header or URL.
            return Base64.encodeToString(token.toByteArray(), Base64.NO_WRAP or Base64.URL_SAFE)
        }

    private fun getAppId(context: Context): String? {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("AppID", "YOUR_APP_ID")
    }

    private fun getAccessKey(): String? {
        return AuthenticationManager.getAccountAccessKey(mContext)
    }

    private fun getEmail(context: Context): String? {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("AccountEmail", null)
    }

    companion object {
        const val text = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    }

}
