<#include "../mybatisplus/AddPOJO.kt.ftl">
