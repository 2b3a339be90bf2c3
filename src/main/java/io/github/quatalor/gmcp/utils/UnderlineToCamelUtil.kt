/*
 * Converts identifiers between underscore-separated and camel-case forms, and changes the case of
 * a first letter. Every method returns an empty string for blank input. Each conversion builds its
 * result in a StringBuffer by repeatedly matching a regular expression and recasing each matched
 * word.
 */
package io.github.quatalor.gmcp.utils

import java.util.Locale
import java.util.regex.Pattern

/**
 * 下划线转驼峰
 */
object UnderlineToCamelUtil {

    /**
     * 小驼峰
     */
    fun underlineToCamel(data: String,smallCamel: Boolean): String {
        if (data.isBlank()) return ""

        val sb = StringBuffer()
        // Each match is one alphanumeric run plus an optional trailing underscore, so "user_name"
        // yields "user_" and then "name"; any other character is dropped.
        val pattern = Pattern.compile("([A-Za-z\\d]+)(_)?")
        val matcher = pattern.matcher(data)
        while (matcher.find()) {

            val word = matcher.group()
            // The first letter is lowercased only when the match begins at index 0, so input that
            // starts with "_" comes out capitalised.
            if(smallCamel && matcher.start()==0){
                sb.append(Character.toLowerCase(word[0]))
            }else{
                sb.append(Character.toUpperCase(word[0]))
            }

            // An underscore can only sit at the end of a match, so it is cut off, and the rest of
            // the word is lowercased: "USER_" becomes "ser" after the "U".
            val index = word.lastIndexOf('_')
            if (index > 0) {
                sb.append(word.substring(1, index).lowercase(Locale.getDefault()))
            } else {
                sb.append(word.substring(1).lowercase(Locale.getDefault()))
            }
        }

        return sb.toString()
    }

    /**
     * 小驼峰，去除前缀
     */
    fun underlineToCamel(data: String,prefix: String): String {
        if (data.isBlank()) return ""

        val sb = StringBuffer()
        val pattern = Pattern.compile("([A-Za-z\\d]+)(_)?")
        // A trailing underscore is added to the prefix if it lacks one, so prefix "t" turns
        // "t_user_id" into "user_id" and then "userId". Input without the prefix is converted
        // unchanged.
        val matcher = pattern.matcher(data.removePrefix(if (prefix.endsWith("_")) prefix else "${prefix}_"))
        while (matcher.find()) {

            val word = matcher.group()
            if(matcher.start()==0){
                sb.append(Character.toLowerCase(word[0]))
            }else{
                sb.append(Character.toUpperCase(word[0]))
            }

            val index = word.lastIndexOf('_')
            if (index > 0) {
                sb.append(word.substring(1, index).lowercase(Locale.getDefault()))
            } else {
                sb.append(word.substring(1).lowercase(Locale.getDefault()))
            }
        }

        return sb.toString()
    }

    /**
     * 驼峰转下划线
     */
    fun camelToUnderline(data: String,toLowCase: Boolean): String? {
        if (data.isBlank()) return ""

        // Uppercasing the first character lets the pattern, which needs a capital letter, match a
        // leading lowercase word: "userName" becomes "UserName".
        val tempData = "${Character.toUpperCase(data[0])}${data.substring(1)}"

        val sb = StringBuffer()
        // Each capital letter starts a word, so consecutive capitals split apart: "userID" gives
        // "user_i_d".
        val pattern = Pattern.compile("[A-Z]([a-z\\d]+)?")
        val matcher = pattern.matcher(tempData)
        while (matcher.find()) {
            val word = matcher.group()
            sb.append(if (toLowCase) word.lowercase(Locale.getDefault()) else word.uppercase(Locale.getDefault()))
            // An underscore follows every word except one that ends the string.
            if (matcher.end() == tempData.length)
                sb.append("")
            else
                sb.append("_")
        }

        return sb.toString()
    }

    /**
     * 将首字母转换为大写或小写
     */
    fun firstCharToUpcaseOrLowcase(data: String,toLowCase: Boolean): String {
        if (data.isBlank()) return ""
        val sb = StringBuffer()
        if(!toLowCase)
            sb.append(Character.toUpperCase(data[0]))
        else
            sb.append(Character.toLowerCase(data[0]))
        // Only the first character changes; the rest is copied as is.
        sb.append(data.substring(1, data.length))
        return sb.toString()
    }
}
