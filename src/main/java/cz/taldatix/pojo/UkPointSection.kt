package cz.taldatix.pojo

import cz.taldatix.model.Control
import cz.taldatix.model.HtmlItem
import cz.taldatix.model.Section

class UkPointSection : Section() {
    var htmlBlock: HtmlItem? = null
    var sections: List<Section> = emptyList()
    var controls: List<Control> = emptyList()
}
