<#include "../mybatisplus/VO.java.ftl">
