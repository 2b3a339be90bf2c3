<#include "../mybatisplus/VO.kt.ftl">
