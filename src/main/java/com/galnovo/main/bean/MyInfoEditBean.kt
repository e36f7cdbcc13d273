/*
 * Holds the profile edit data as mutable, nullable properties with no logic of its own: the user's
 * current answers sit at the top level and the lists of possible answers sit in the nested
 * Options. Single-choice fields hold one EditItemInfo, while hobby, language and character hold
 * lists of them, matching the list-typed choices in Options.
 */
package com.galnovo.main.bean

import com.galnovo.common.bean.PhotoBean

/** User.GetUserEditBase: the user's editable profile and the option lists to choose from. */
class MyInfoEditBean {
    var name: String? = null
    var intr: String? = null
    var height: Int? = null
    var voice_introduction: String? = null
    /**
     * Unlike the other scalar values, voice_length is non-null and reads 0 until a value is set.
     */
    var voice_length: Int = 0
    var wall: Wall? = null
    var social_info: SocialInfo? = null
    var body_type: EditItemInfo? = null
    var sex_way: EditItemInfo? = null
    var smoking_situation: EditItemInfo? = null
    var drinking_situation: EditItemInfo? = null
    var marriage_situation: EditItemInfo? = null
    var relationship_kind: EditItemInfo? = null
    var occupation: EditItemInfo? = null
    var education: EditItemInfo? = null
    var religion: EditItemInfo? = null
    var hobby: ArrayList<EditItemInfo>? = null
    var language: ArrayList<EditItemInfo>? = null
    var character: ArrayList<EditItemInfo>? = null
    var list: Options? = null

    class Wall {
        var thumb: String? = null
        var photos: ArrayList<PhotoBean>? = null
    }

    class SocialInfo {
        var social_type: Int = 0
        var social_account: String? = null
    }

    class Options {
        var bodytypes: List<EditItemInfo>? = null
        var sexways: List<EditItemInfo>? = null
        var smokings: List<EditItemInfo>? = null
        var drinkings: List<EditItemInfo>? = null
        var marriages: List<EditItemInfo>? = null
        var relationships: List<EditItemInfo>? = null
        var occupations: List<EditItemInfo>? = null
        var educations: List<EditItemInfo>? = null
        var religions: List<EditItemInfo>? = null
        /**
         * Hobby choices come as two lists, one male and one female; choosing between them is left
         * to the caller.
         */
        var malehobbys: List<EditItemInfo>? = null
        var femalehobbys: List<EditItemInfo>? = null
        var languages: List<EditItemInfo>? = null
        var characters: List<EditItemInfo>? = null
    }
}
