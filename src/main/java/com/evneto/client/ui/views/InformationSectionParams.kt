/*
 * Holds the share description, info URL and share link title and body.
 */
package com.evneto.client.ui.views

data class InformationSectionParams(
    val shareDescription: String,
    val infoUrl: String,
    val shareLinkBody: String,
    val shareLinkTitle: String
)
