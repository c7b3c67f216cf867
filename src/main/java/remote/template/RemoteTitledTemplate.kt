/*
 * Adds a title and text to a BaseItem; type is only a constructor argument.
 */
package remote.template

import app.base.BaseItem

class RemoteTitledTemplate(
    id: String,
    name: String,
    val title: String,
    val text: String,
    type: String,
    isDarkMode: Boolean
) : BaseItem(id, null, name, null, isDarkMode)
