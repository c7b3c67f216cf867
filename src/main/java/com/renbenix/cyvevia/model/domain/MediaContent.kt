/*
 * Extends Content with a nullable path and id, plus the integer width, height and offset of the
 * media.
 */
package com.renbenix.cyvevia.model.domain

public interface MediaContent : Content {
    public val path: String?

    public val id: String?

    public val width: Int

    public val height: Int

    public val offset: Int
}
