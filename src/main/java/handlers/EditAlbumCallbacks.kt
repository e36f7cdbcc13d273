package handlers

import app.callback2.EditAlbumTimeCallback
import app.callback2.MediaPriceCallback

/** The photo editor's time options (Photo.GetTime) come in the same list form as the video's. */
typealias PublishCallback = EditAlbumTimeCallback

/** The photo editor's price options (Photo.GetFee) come in the same list form as the video's. */
typealias ImagePriceCallback = MediaPriceCallback
