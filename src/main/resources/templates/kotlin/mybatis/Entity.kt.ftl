<#assign plain = true><#include "../mybatisplus/Entity.kt.ftl">
