package com.galnovo.main.bean

/** User.getUserEditBasePhoto: the avatar and the profile photos. */
class MyInfoEditPhotoBean(var thumb: Photo? = null, var photos: ArrayList<Photo>? = null)
