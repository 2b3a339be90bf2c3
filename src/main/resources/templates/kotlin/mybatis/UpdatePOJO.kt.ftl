<#include "../mybatisplus/UpdatePOJO.kt.ftl">
