/*
 * A mutable bean whose fields start at 0 or empty, so a parser can fill them in.
 */
package photo.model.bean

/** A photo of the photo page: its id and image address. */
class PhotoItem {
    var id = 0
    var image = ""
    var type = 0
}
