package com.evneto.client.ui.components

/**
 * Share texts for ShareButtonComponent: the body is sent as the shared text, the title as its
 * subject and the subject as its title.
 */
class InteractiveIconsComponentParams(
    shareLinkBody: String,
    shareLinkTitle: String,
    shareLinkSubject: String,
) {
    val message = shareLinkBody
    val title = shareLinkTitle
    val description = shareLinkSubject
}
