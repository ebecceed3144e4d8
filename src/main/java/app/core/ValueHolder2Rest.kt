/*
 * Turns one input into one result, using the transform that kind picks when the object is built.
 * The transforms are unrelated: copies of responses with timestamps scaled, a predicate and a pick
 * over lists, Compose and view-tree lookups, a log-and-default handler, listener dispatch, and
 * reads and deletes on a transactions table. invoke is the only entry point, and the object keeps
 * no state besides kind, so one instance can be applied to every element of a stream. Kinds 9, 11,
 * 13 and 23 have no branch of their own and reach the ProfileHolder branch too. Each database
 * branch prepares one statement, steps it and closes it in a finally block.
 */
package app.core

import kotlin.jvm.functions.Function1

import kotlin.Unit

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewParent
import com.chuckerteam.chucker.internal.data.entity.HttpTransaction
import java.net.URLDecoder
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The kinds of ValueHolder2 whose types are not in the build yet (this file is listed in
 * build/excludes.txt); kind 9 (venue check-ins) stays in ValueHolder2.
 *
 * One Function1 whose behaviour is picked by kind. Each branch casts variable to the type it
 * expects, so input of the wrong type throws ClassCastException. Any kind outside 0..28, including
 * a negative one, falls through to the ProfileHolder branch at the end.
 */
class ValueHolder2Rest(val kind: Int) : Function1<Any?, Any?> {

    /**
     * Always builds kind 28, whose transform returns Unit.
     */
    constructor(index: Int, host: ActionHost) : this(28)

    /**
     * Always builds kind 3, the UserDetails mapping.
     */
    constructor(source: ResponseSource) : this(3)

    @Throws(Throwable::class)
    override fun invoke(variable: Any?): Any? {
        // Each branch either returns or throws, so nothing runs after the when. The result type is
        // Any? because the branches return Booleans, sequences, response objects, lists, Unit or
        // null.
        when (kind) {
            0 -> {
                // True for every Item except a HeaderItem. A non-Item input throws instead of
                // returning false.
                return (variable as Item) !is HeaderItem
            }

            1 -> {
                // A null input throws NullPointerException at this cast, and any non-List input
                // throws ClassCastException, before IterableSequence is built.
                return IterableSequence(1, variable as List<*>)
            }

            2 -> {
                // Picks the announcement with the highest priority, the first one on ties.
                val iterator = (variable as List<*>).iterator()
                // best stays null only when the list is empty, and that case returns
                // AnnouncementPickStrategy.EMPTY below.
                var best: Any?
                if (!iterator.hasNext()) {
                    best = null
                } else {
                    // A one-element list returns that element without reading its priority. The
                    // cast below still requires it to be an Announcement.
                    best = iterator.next()
                    if (iterator.hasNext()) {
                        // The first element's priority is the starting bar. Each later element
                        // must beat it strictly to take its place.
                        var bestPriority = (best as Announcement).priority
                        do {
                            val next = iterator.next()
                            val priority = (next as Announcement).priority
                            // Strict less-than is what keeps the earlier element on a tie. For
                            // priorities 2, 5, 5, 1 the loop picks the element at index 1, and the
                            // second 5 never replaces it.
                            if (bestPriority < priority) {
                                best = next
                                bestPriority = priority
                            }
                        } while (iterator.hasNext())
                    }
                }
                // The nullable cast lets the empty-list case reach the EMPTY check without
                // throwing.
                val announcement = best as Announcement?
                return if (announcement == null) AnnouncementPickStrategy.EMPTY else ValueProvider2(announcement)
            }

            3 -> {
                // Every field is read from the input and passed on to a new UserDetails, so the
                // input object is left as it was. Only lastSeen and the derived birthDateText
                // differ from a straight copy.
                val response = variable as UserDetails
                val name = response.name
                val isOnline = response.isOnline
                val userId = response.userId
                val about = response.about
                val latitude = response.latitude
                val longitude = response.longitude
                val distance = response.distance
                val isVerified = response.isVerified
                // Only lastSeen is scaled in this mapping, for example 1,700 becomes 1,700,000.
                // birthDate is passed on unscaled and is also formatted below as epoch
                // milliseconds.
                val lastSeen = response.lastSeen * 1000
                val officialPic = response.officialPic
                val officialVideo = response.officialVideo
                val height = response.height
                val weight = response.weight
                val birthDate = response.birthDate
                val status = response.status
                val city = response.city
                val country = response.country
                val isFavorite = response.isFavorite
                val lookingFor = response.lookingFor
                val work = response.work
                val hasPhotos = response.hasPhotos
                val hasVideo = response.hasVideo
                val photoCount = response.photoCount
                val description = response.description
                val gender = response.gender
                val pictureUrl1 = response.pictureUrl1
                val pictureUrl2 = response.pictureUrl2
                val pictureUrl3 = response.pictureUrl3
                val pictureUrl4 = response.pictureUrl4
                val pictureUrl5 = response.pictureUrl5
                val thumbnailUrl1 = response.thumbnailUrl1
                val thumbnailUrl2 = response.thumbnailUrl2
                val thumbnailUrl3 = response.thumbnailUrl3
                val thumbnailUrl4 = response.thumbnailUrl4
                val thumbnailUrl5 = response.thumbnailUrl5
                val hasPlus = response.hasPlus
                val isBlocked = response.isBlocked
                val isLiked = response.isLiked
                val addTime = response.addTime
                val unlockedAlbumPicUrl = response.unlockedAlbumPicUrl
                val currentUserFree = response.currentUserFree
                val videoScreenshot = response.videoScreenshot
                val albums = response.albums
                val isExclusiveContent = response.isExclusiveContent
                val ethnicity = response.ethnicity
                val bodyType = response.bodyType
                val albumCount = response.albumCount
                val interests = response.interests
                val languages = response.languages
                val lastPlayedVideoDate = response.lastPlayedVideoDate
                val hasPlayedAllVideos = response.hasPlayedAllVideos
                val isNew = response.isNew
                val isPremium = response.isPremium
                // birthDate is read a second time as a nullable Number, so any numeric type it
                // holds can be turned into a Long for Date.
                val number: Number? = response.birthDate
                val birthDateText: String?
                if (number != null) {
                    // For example, a birthDate of 86,400,000 becomes "01/02/1970" with the UTC
                    // zone set below, and 0 becomes "01/01/1970".
                    val longValue = number.toLong()
                    // A new formatter on each call keeps SimpleDateFormat, which is not
                    // thread-safe, out of shared state.
                    val format: DateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
                    // UTC keeps the formatted calendar day from shifting with the device time
                    // zone. A value at midnight UTC would otherwise show the previous day west of
                    // Greenwich.
                    format.timeZone = TimeZone.getTimeZone("UTC")
                    // Date takes milliseconds since the epoch. A birthDate stored in seconds would
                    // land in January 1970.
                    birthDateText = format.format(Date(longValue)).toString()
                } else {
                    // A null birthDate leaves the text null rather than formatting the epoch.
                    birthDateText = null
                }
                // The arguments keep the order of the reads above. Adding or moving a field means
                // changing both this call and the list of reads.
                return UserDetails(
                    name, isOnline, userId, about, latitude, longitude, distance, isVerified, lastSeen,
                    officialPic, officialVideo, height, weight, birthDate, status, city, country, isFavorite,
                    lookingFor, work, hasPhotos, hasVideo, photoCount, description, gender, pictureUrl1,
                    pictureUrl2, pictureUrl3, pictureUrl4, pictureUrl5, thumbnailUrl1, thumbnailUrl2,
                    thumbnailUrl3, thumbnailUrl4, thumbnailUrl5, hasPlus, isBlocked, isLiked, addTime,
                    unlockedAlbumPicUrl, currentUserFree, videoScreenshot, albums, isExclusiveContent,
                    ethnicity, bodyType, albumCount, interests, languages, lastPlayedVideoDate,
                    hasPlayedAllVideos, isNew, isPremium, birthDateText, 0, 2097152,
                )
            }

            4 -> {
                val response = variable as NotesResponse
                val notes: Iterable<Note> = response.notesList
                // ArrayList takes this value only as its starting capacity. It does not limit how
                // many notes the loop adds.
                val list = ArrayList<Note>(CollectionUtils.capacityFor(notes, 10))
                for (note in notes) {
                    // Note timestamps are multiplied by 1000, so 1,700,000,000 becomes
                    // 1,700,000,000,000. A new response is returned, and the input list is not
                    // modified here.
                    list.add(Note(note.noteId, note.text, note.timestamp * 1000))
                }
                // A new NotesResponse wraps the rebuilt list, and the caller's response is not
                // changed.
                return NotesResponse(list)
            }

            5 -> {
                val response = variable as MeetsResponse
                val meets: Iterable<Meet> = response.meets
                val list = ArrayList<Meet>(CollectionUtils.capacityFor(meets, 10))
                // Each meet is copied field by field, and its timestamp is not scaled, unlike
                // notes and events.
                for (meet in meets) {
                    list.add(
                        Meet(
                            meet.meetId,
                            meet.userId,
                            meet.name,
                            meet.thumbnail,
                            meet.distance,
                            meet.description,
                            meet.timestamp,
                        ),
                    )
                }
                // A new MeetsResponse is returned even though no field changes value, so the
                // result never shares its list with the input.
                return MeetsResponse(list)
            }

            6 -> {
                val response = variable as EventsResponse
                val events: Iterable<EventItem> = response.events
                val list = ArrayList<EventItem>(CollectionUtils.capacityFor(events, 10))
                // For example, a timestamp of 1,700,000,000 becomes 1,700,000,000,000.
                for (event in events) {
                    list.add(
                        EventItem(
                            event.id,
                            event.description,
                            event.name,
                            event.location,
                            event.imageUrl,
                            1000 * event.timestamp,
                        ),
                    )
                }
                // Event timestamps get the same ×1000 scaling as notes and reviews.
                return EventsResponse(list)
            }

            7 -> {
                // No mapping is applied. The body is returned as it is, null included if the
                // wrapper holds null.
                return (variable as ResultWrapper).body
            }

            8 -> {
                val response = variable as PhotosResponse
                val photos: Iterable<Photo> = response.photos
                val list = ArrayList<Photo>(CollectionUtils.capacityFor(photos, 10))
                // Only id and url are carried over to each new Photo.
                for (photo in photos) {
                    list.add(Photo(photo.id, photo.url))
                }
                return PhotosResponse(list)
            }

            // Same copy as kind 5, with timestamps left unscaled.
            10 -> {
                val response = variable as MeetsResponse
                val meets: Iterable<Meet> = response.meets
                val list = ArrayList<Meet>(CollectionUtils.capacityFor(meets, 10))
                for (meet in meets) {
                    list.add(
                        Meet(
                            meet.meetId,
                            meet.userId,
                            meet.name,
                            meet.thumbnail,
                            meet.distance,
                            meet.description,
                            meet.timestamp,
                        ),
                    )
                }
                return MeetsResponse(list)
            }

            12 -> {
                // The node is needed to read the composition local. A null or other input throws
                // at this cast.
                val node = variable as LocalConsumerNode
                // The context local holds the composition's Context.
                val context = CompositionHelper.resolveLocal(node, AndroidLocals.localContext) as Context
                // Devices without the leanback feature are not TVs.
                return if (!context.packageManager.hasSystemFeature("android.software.leanback")) {
                    // Without the leanback feature the phone layout's default is returned. With
                    // it, the TV layout's default is returned.
                    PhoneLayout.DEFAULT
                } else {
                    TvLayout.DEFAULT
                }
            }

            14 -> {
                // The element is never a ParentSemanticsNode, so the cast always fails.
                val node = variable as SemanticsElement?
                if (node == null) {
                    throw NullPointerException(
                        "null cannot be cast to non-null type androidx.compose.material3.internal.ParentSemanticsNode",
                    )
                }
                throw ClassCastException()
            }

            // Behaves the same as kind 14.
            15 -> {
                // The element is never a ParentSemanticsNode, so the cast always fails.
                val node = variable as SemanticsElement?
                if (node == null) {
                    throw NullPointerException(
                        "null cannot be cast to non-null type androidx.compose.material3.internal.ParentSemanticsNode",
                    )
                }
                throw ClassCastException()
            }

            16 -> {
                val node = variable as LocalConsumerNode
                // The search starts at the view of the owner read from the composition local. If
                // that view is null, the loop does not run and null is returned.
                var view: View? = CompositionHelper.resolveLocal(node, ActivityLocals.ownerLocal).view
                // Walks up the view tree until a ViewModelStoreOwner tag is found.
                while (view != null) {
                    // The first ancestor carrying the tag wins, so a tag on the view itself hides
                    // any tag higher up.
                    val owner = view.getTag(ViewTreeIds.view_tree_view_model_store_owner)
                    if (owner != null) {
                        return owner
                    }
                    // The next parent comes from ImagePickerHelper.findViewTreeParent, not
                    // View.getParent. Each step climbs one level, so a tag on the grandparent is
                    // found on the third pass.
                    val parent: ViewParent? = ImagePickerHelper.findViewTreeParent(view)
                    // The loop stops when the parent is not a View, as at the root of the
                    // hierarchy. It then returns null.
                    view = if (parent is View) parent else null
                }
                return null
            }

            17 -> {
                // Safe cast: any other type, or null, yields null instead of throwing.
                return variable as? DefaultContextElement
            }

            18 -> {
                val entry = variable as Map.Entry<*, *>
                // The key must be a String. Any other key type throws ClassCastException.
                val key = entry.key as String
                var value = entry.value
                // The builder already holds the key and separator, so only the value is appended
                // below.
                val builder = StringUtils.newBuilder(key, " : ")
                // Object arrays are printed by content, so arrayOf("a", "b") gives "key : [a, b]"
                // instead of an identity string.
                if (value is Array<*>) {
                    // Only object arrays match Array<*>. A primitive array such as IntArray skips
                    // this step and is appended through its own toString.
                    value = Arrays.toString(value)
                }
                return builder.append(value).toString()
            }

            19 -> {
                // SemanticsActions.configure runs for its side effects on the receiver, and Unit
                // is the result.
                SemanticsActions.configure(variable as SemanticsReceiver)
                return Unit
            }

            20 -> {
                // A non-StoreCorruptionException input throws ClassCastException here before
                // anything is logged.
                val exception = variable as StoreCorruptionException
                // The corruption is logged as a warning instead of rethrown, and the default
                // config is returned in its place.
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", exception)
                // The caller gets ModeDispatcher.DEFAULT_CONFIG in place of the stored config, so
                // reading can go on.
                return ModeDispatcher.DEFAULT_CONFIG
            }

            21 -> {
                // The input is treated as one key=value entry, such as a single query parameter.
                val entry = variable as String
                // An entry without "=" gets an empty value.
                val parts = TextSplitter.split(entry, arrayOf("="))
                // Only the value is URL-decoded, so "%20" or "+" in it becomes a space, while the
                // key is passed on raw. For "a%20b=c%20d" the key stays "a%20b" and the value
                // becomes "c d".
                return CollectionUtils2.formatPair(
                    parts[0],
                    ": ",
                    if (parts.size > 1) URLDecoder.decode(parts[1], "UTF-8") else "",
                )
            }

            22 -> {
                // Listeners run in list order, all while the lock is held. A slow listener
                // therefore blocks every other thread waiting on ListenerRegistry.lock.
                synchronized(ListenerRegistry.lock) {
                    val listeners = ListenerRegistry.listeners
                    // The same input is handed to every listener. The return values of the
                    // listeners are dropped.
                    val size = (listeners as Collection<*>).size
                    // The size is read once. The loop relies on the lock to keep the list from
                    // shrinking under the indexed reads.
                    for (index in 0 until size) {
                        ((listeners as List<*>)[index] as Function1<Any?, Any?>).invoke(variable)
                    }
                }
                // Unit is returned whatever the listeners do. If one throws, the exception leaves
                // the lock and stops the remaining listeners.
                return Unit
            }

            24 -> {
                val connection = variable as SqlConnection
                // Removes every row. The return value is the change count read right after the
                // step.
                val statement = connection.prepare("DELETE FROM transactions")
                // The change count is read before the statement is closed, right after the
                // DELETE's single step.
                val changes = try {
                    statement.step()
                    AppUiUtils.countChanges(connection)
                } finally {
                    // Closing in finally frees the statement even if step or the count read
                    // throws.
                    statement.close()
                }
                // The result is the value from AppUiUtils.countChanges, and an empty table is a
                // valid input.
                return changes
            }

            25 -> {
                val connection = variable as SqlConnection
                val statement = connection.prepare("SELECT * FROM transactions")
                val transactions = try {
                    // Columns are looked up by name, so this mapping does not depend on the column
                    // order of SELECT *.
                    val idIndex = CursorUtils.columnIndex(statement, "id")
                    // Each column index is found once, before the loop, and reused for every row.
                    val requestDateIndex = CursorUtils.columnIndex(statement, "requestDate")
                    val responseDateIndex = CursorUtils.columnIndex(statement, "responseDate")
                    val tookMsIndex = CursorUtils.columnIndex(statement, "tookMs")
                    val protocolIndex = CursorUtils.columnIndex(statement, "protocol")
                    val methodIndex = CursorUtils.columnIndex(statement, "method")
                    val urlIndex = CursorUtils.columnIndex(statement, "url")
                    val hostIndex = CursorUtils.columnIndex(statement, "host")
                    val pathIndex = CursorUtils.columnIndex(statement, "path")
                    val schemeIndex = CursorUtils.columnIndex(statement, "scheme")
                    val responseTlsVersionIndex = CursorUtils.columnIndex(statement, "responseTlsVersion")
                    val responseCipherSuiteIndex = CursorUtils.columnIndex(statement, "responseCipherSuite")
                    val requestPayloadSizeIndex = CursorUtils.columnIndex(statement, "requestPayloadSize")
                    val requestContentTypeIndex = CursorUtils.columnIndex(statement, "requestContentType")
                    val requestHeadersIndex = CursorUtils.columnIndex(statement, "requestHeaders")
                    val requestHeadersSizeIndex = CursorUtils.columnIndex(statement, "requestHeadersSize")
                    val requestBodyIndex = CursorUtils.columnIndex(statement, "requestBody")
                    val isRequestBodyEncodedIndex = CursorUtils.columnIndex(statement, "isRequestBodyEncoded")
                    val responseCodeIndex = CursorUtils.columnIndex(statement, "responseCode")
                    val responseMessageIndex = CursorUtils.columnIndex(statement, "responseMessage")
                    val errorIndex = CursorUtils.columnIndex(statement, "error")
                    val responsePayloadSizeIndex = CursorUtils.columnIndex(statement, "responsePayloadSize")
                    val responseContentTypeIndex = CursorUtils.columnIndex(statement, "responseContentType")
                    val responseHeadersIndex = CursorUtils.columnIndex(statement, "responseHeaders")
                    val responseHeadersSizeIndex = CursorUtils.columnIndex(statement, "responseHeadersSize")
                    val responseBodyIndex = CursorUtils.columnIndex(statement, "responseBody")
                    val isResponseBodyEncodedIndex = CursorUtils.columnIndex(statement, "isResponseBodyEncoded")
                    val responseImageDataIndex = CursorUtils.columnIndex(statement, "responseImageData")
                    val graphQlDetectedIndex = CursorUtils.columnIndex(statement, "graphQlDetected")
                    val graphQlOperationNameIndex = CursorUtils.columnIndex(statement, "graphQlOperationName")
                    val list = ArrayList<HttpTransaction>()
                    // step moves to the next row and returns false after the last one. An empty
                    // table therefore gives an empty list.
                    while (statement.step()) {
                        // id is read without a null check.
                        val id = statement.getLong(idIndex)
                        // Each nullable column is checked with isNull first, so a SQL NULL maps to
                        // a Kotlin null instead of a default like 0 or an empty string.
                        val requestDate: Long? =
                            if (statement.isNull(requestDateIndex)) null else statement.getLong(requestDateIndex)
                        val responseDate: Long? =
                            if (statement.isNull(responseDateIndex)) null else statement.getLong(responseDateIndex)
                        val tookMs: Long? =
                            if (statement.isNull(tookMsIndex)) null else statement.getLong(tookMsIndex)
                        val protocol: String? =
                            if (statement.isNull(protocolIndex)) null else statement.getText(protocolIndex)
                        val method: String? =
                            if (statement.isNull(methodIndex)) null else statement.getText(methodIndex)
                        val url: String? =
                            if (statement.isNull(urlIndex)) null else statement.getText(urlIndex)
                        val host: String? =
                            if (statement.isNull(hostIndex)) null else statement.getText(hostIndex)
                        val path: String? =
                            if (statement.isNull(pathIndex)) null else statement.getText(pathIndex)
                        val scheme: String? =
                            if (statement.isNull(schemeIndex)) null else statement.getText(schemeIndex)
                        val responseTlsVersion: String? =
                            if (statement.isNull(responseTlsVersionIndex)) null
                            else statement.getText(responseTlsVersionIndex)
                        val responseCipherSuite: String? =
                            if (statement.isNull(responseCipherSuiteIndex)) null
                            else statement.getText(responseCipherSuiteIndex)
                        val requestPayloadSize: Long? =
                            if (statement.isNull(requestPayloadSizeIndex)) null
                            else statement.getLong(requestPayloadSizeIndex)
                        val requestContentType: String? =
                            if (statement.isNull(requestContentTypeIndex)) null
                            else statement.getText(requestContentTypeIndex)
                        val requestHeaders: String? =
                            if (statement.isNull(requestHeadersIndex)) null
                            else statement.getText(requestHeadersIndex)
                        val requestHeadersSize: Long? =
                            if (statement.isNull(requestHeadersSizeIndex)) null
                            else statement.getLong(requestHeadersSizeIndex)
                        val requestBody: String? =
                            if (statement.isNull(requestBodyIndex)) null else statement.getText(requestBodyIndex)
                        // The three flag columns are stored as integers and read without a null
                        // check. Any non-zero value counts as true.
                        val isRequestBodyEncoded = statement.getLong(isRequestBodyEncodedIndex).toInt() != 0
                        // The code is read as a Long and narrowed with toInt.
                        val responseCode: Int? =
                            if (statement.isNull(responseCodeIndex)) null
                            else statement.getLong(responseCodeIndex).toInt()
                        val responseMessage: String? =
                            if (statement.isNull(responseMessageIndex)) null
                            else statement.getText(responseMessageIndex)
                        val error: String? =
                            if (statement.isNull(errorIndex)) null else statement.getText(errorIndex)
                        val responsePayloadSize: Long? =
                            if (statement.isNull(responsePayloadSizeIndex)) null
                            else statement.getLong(responsePayloadSizeIndex)
                        val responseContentType: String? =
                            if (statement.isNull(responseContentTypeIndex)) null
                            else statement.getText(responseContentTypeIndex)
                        val responseHeaders: String? =
                            if (statement.isNull(responseHeadersIndex)) null
                            else statement.getText(responseHeadersIndex)
                        val responseHeadersSize: Long? =
                            if (statement.isNull(responseHeadersSizeIndex)) null
                            else statement.getLong(responseHeadersSizeIndex)
                        val responseBody: String? =
                            if (statement.isNull(responseBodyIndex)) null else statement.getText(responseBodyIndex)
                        val isResponseBodyEncoded = statement.getLong(isResponseBodyEncodedIndex).toInt() != 0
                        // Image data is read as raw bytes and kept null when the column is NULL.
                        val responseImageData: ByteArray? =
                            if (statement.isNull(responseImageDataIndex)) null
                            else statement.getBlob(responseImageDataIndex)
                        val graphQlDetected = statement.getLong(graphQlDetectedIndex).toInt() != 0
                        val graphQlOperationName: String? =
                            if (statement.isNull(graphQlOperationNameIndex)) null
                            else statement.getText(graphQlOperationNameIndex)
                        // The constructor arguments follow the order of the column reads. The
                        // order of columns in the table does not matter.
                        list.add(
                            HttpTransaction(
                                id, requestDate, responseDate, tookMs, protocol, method, url, host, path, scheme,
                                responseTlsVersion, responseCipherSuite, requestPayloadSize, requestContentType,
                                requestHeaders, requestHeadersSize, requestBody, isRequestBodyEncoded,
                                responseCode, responseMessage, error, responsePayloadSize, responseContentType,
                                responseHeaders, responseHeadersSize, responseBody, isResponseBodyEncoded,
                                responseImageData, graphQlDetected, graphQlOperationName,
                            ),
                        )
                    }
                    list
                } finally {
                    // The statement is closed even when a row read throws part-way. Rows already
                    // collected are then discarded.
                    statement.close()
                }
                // The list holds every row, in the order the query returned them, since SELECT *
                // has no ORDER BY.
                return transactions
            }

            26 -> {
                val connection = variable as SqlConnection
                // Columns here are read by position in this SELECT list, so index 0 is id and 13
                // is graphQlOperationName. Reordering the list means changing every index below.
                // ORDER BY requestDate DESC returns the newest requests first.
                val statement = connection.prepare(
                    "SELECT id, requestDate, tookMs, protocol, method, host, path, scheme, responseCode, requestPayloadSize, responsePayloadSize, error, graphQLDetected, graphQlOperationName FROM transactions ORDER BY requestDate DESC",
                )
                val tuples = try {
                    val list = ArrayList<com.chuckerteam.chucker.internal.data.entity.b>()
                    while (statement.step()) {
                        // id is read without a null check, like the same column in kind 25.
                        val id = statement.getLong(0)
                        val requestDate: Long? = if (statement.isNull(1)) null else statement.getLong(1)
                        val tookMs: Long? = if (statement.isNull(2)) null else statement.getLong(2)
                        val protocol: String? = if (statement.isNull(3)) null else statement.getText(3)
                        val method: String? = if (statement.isNull(4)) null else statement.getText(4)
                        val host: String? = if (statement.isNull(5)) null else statement.getText(5)
                        val path: String? = if (statement.isNull(6)) null else statement.getText(6)
                        val scheme: String? = if (statement.isNull(7)) null else statement.getText(7)
                        // As in kind 25, the response code is narrowed from Long with toInt.
                        val responseCode: Int? = if (statement.isNull(8)) null else statement.getLong(8).toInt()
                        val requestPayloadSize: Long? = if (statement.isNull(9)) null else statement.getLong(9)
                        val responsePayloadSize: Long? = if (statement.isNull(10)) null else statement.getLong(10)
                        val error: String? = if (statement.isNull(11)) null else statement.getText(11)
                        // Column 12 is read without a null check; non-zero means true.
                        val graphQlDetected = statement.getLong(12).toInt() != 0
                        val graphQlOperationName: String? = if (statement.isNull(13)) null else statement.getText(13)
                        list.add(
                            com.chuckerteam.chucker.internal.data.entity.b(
                                id, requestDate, tookMs, protocol, method, host, path, scheme, responseCode,
                                requestPayloadSize, responsePayloadSize, error, graphQlDetected, graphQlOperationName,
                            ),
                        )
                    }
                    // The list keeps the query's newest-first order.
                    list
                } finally {
                    statement.close()
                }
                // Rows are only collected after the statement closes without error, as in kind 25.
                return tuples
            }

            27 -> {
                val list = variable as List<*>
                // The list needs at least two Number elements, or this throws. toInt truncates, so
                // 3.9 becomes 3.
                return RemoteService((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }

            28 -> {
                // The input is ignored. This branch is what both kind-28 constructor calls run.
                return Unit
            }

            else -> {
                // Returns the parent only when it is itself a ProfileHolder. Any other parent, or
                // none, gives null.
                val holder = variable as ProfileHolder
                // Only a ProfileHolder input is accepted. Any other type throws ClassCastException
                // before parent is read.
                val parent = holder.parent
                return if (parent is ProfileHolder) parent else null
            }
        }
    }
}
