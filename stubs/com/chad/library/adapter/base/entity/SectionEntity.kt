// Stand-in for the v3 adapter library's section entities: an item that says whether it is a header.
package com.chad.library.adapter.base.entity

interface SectionEntity {
    val isHeader: Boolean
}

abstract class JSectionEntity : SectionEntity
