/*
 * Read-it-later response: a nullable list of stories in the shared remote story shape.
 */
package com.bravevan.data.restructure.remote.response.readitlater

import com.bravevan.data.restructure.remote.response.stories.RemoteStoryItem

data class RemoteReadItLaterResponse(val items: List<RemoteStoryItem>?)
